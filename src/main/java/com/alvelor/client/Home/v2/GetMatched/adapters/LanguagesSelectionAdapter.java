/*
 * Shows a list of Language items as checkbox rows and keeps a multi-select list in
 * selectedLanguages, which callers read through getSelectedLanguages. Tapping either the row or
 * its checkbox toggles membership. Every change then redraws all rows, so each row's text colour
 * and check state always follow the list.
 */
package com.alvelor.client.Home.v2.GetMatched.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.Language;

public class LanguagesSelectionAdapter extends ArrayRecyclerAdapter<Language> {

    /**
     * Membership is tested with contains and remove, which use Language's equals; a row whose
     * language is in this list draws as checked and in the highlight colour.
     */
    public ArrayList<Language> selectedLanguages = new ArrayList<>();

    public ArrayList<Language> getSelectedLanguages() {
        return selectedLanguages;
    }

    public LanguagesSelectionAdapter(Context context) {
        super(context);
    }

    public class CViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CViewHolder viewholder = (CViewHolder) holder;

        final Language language = getItem(position);

        viewholder.title.setText(language.getLanguage());

        // The recycled holder still carries the previous row's listener, so it is cleared before
        // the setChecked calls below; otherwise they would fire it and change the selection for
        // the wrong language.
        viewholder.checkBox.setOnCheckedChangeListener(null);

        if (selectedLanguages.contains(language)) {
            viewholder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema1));
            viewholder.checkBox.setChecked(true);
        } else {
            viewholder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema8));
            viewholder.checkBox.setChecked(false);
        }

        viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Removing first and re-adding only when checked keeps the language from being
                // added twice if the listener fires with a state the list already matches.
                selectedLanguages.remove(language);
                if (b)
                    selectedLanguages.add(language);
                // notifyDataSetChanged rebinds every row, so this listener is replaced after each
                // change.
                notifyDataSetChanged();
            }
        });

        // Row taps toggle the list directly instead of reading the checkbox, so a tap anywhere on
        // the row selects or clears the language.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedLanguages.contains(language)) {
                    selectedLanguages.remove(language);
                } else {
                    selectedLanguages.add(language);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
        return new CViewHolder(view);
    }
}
