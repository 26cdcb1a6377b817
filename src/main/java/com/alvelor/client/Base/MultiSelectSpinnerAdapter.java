/*
 * Spinner adapter over strings that lets several rows be selected, keeping the selected row
 * indices in selectedPositions. getView and getDropDownView both go through buildView. buildView
 * draws each row as selected or not from that list. Unless the adapter is read-only, it also wires
 * the card click and the checkbox to toggle the index, restyle the row and notify the
 * SelectionListener. In read-only mode the checkbox is hidden and the row takes no clicks, so the
 * given selection is only displayed.
 */
package com.alvelor.client.Base;

import Helpers.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.R;

import java.util.ArrayList;

public class MultiSelectSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * The constructors that take a list store the caller's list itself, so each toggle here also
     * changes that list.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public SelectionListener selectionListener;
    /**
     * When true, rows show the selection but it cannot be changed.
     */
    public boolean readOnly = false;

    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Reuses convertView when one is given and otherwise inflates the row layout. Every part of
     * the row is reset here because a recycled view still carries the state of another position.
     */
    public final View buildView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);
        }
        final LinearLayout container = view.findViewById(R.id.container);
        final TextView title = view.findViewById(R.id.title);
        final CheckBox checkBox = view.findViewById(R.id.checkBox);
        final MaterialCardView cardView = view.findViewById(R.id.cardView);
        checkBox.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        final String item = getItem(position);
        title.setText(item);
        checkBox.setOnCheckedChangeListener(null); // Remove the listener to avoid triggering it during recycling
        if (selectedPositions.contains(position)) {
            checkBox.setChecked(true); // Set the checkbox as checked
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema42));
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema1));
        } else {
            checkBox.setChecked(false); // Set the checkbox as unchecked
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema27));
        }
        // Toggle logic: the index is removed if present and added otherwise. The checkbox is then
        // set to match, with the listener detached so that setChecked does not run this code again
        // and toggle a second time.
        CompoundButton.OnCheckedChangeListener listener = (new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isReadOnly()) getSelectedPositions().clear();
                if (getSelectedPositions().contains(position)) {
                    // new Integer(position) selects remove(Object), so the value is removed;
                    // remove(int) would remove by index instead.
                    getSelectedPositions().remove(new Integer(position));
                } else {
                    getSelectedPositions().add(position);
                }
                if (selectedPositions.contains(position)) {
                    checkBox.setOnCheckedChangeListener(null); // Temporarily remove the listener to avoid recursive updates
                    checkBox.setChecked(true); // Set the checkbox as checked
                    checkBox.setOnCheckedChangeListener(this); // Set the listener back to handle user interactions
                    cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema42));
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema1));
                } else {
                    checkBox.setOnCheckedChangeListener(null); // Temporarily remove the listener to avoid recursive updates
                    checkBox.setChecked(false); // Set the checkbox as unchecked
                    checkBox.setOnCheckedChangeListener(this); // Set the listener back to handle user interactions
                    cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema27));
                }
                // Notify the selection listener
                if (selectionListener != null) {
                    // Notified after each toggle; it is not told whether the row was added or
                    // removed, so read getSelectedPositions for that.
                    selectionListener.onSelectionChanged(item, position);
                }
            }
        });
        // Clicking the card repeats the checkbox toggle, so a tap anywhere on the row acts the
        // same way. The shared listener object is reattached after the checkbox is set.
        if (!readOnly) {
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isReadOnly()) getSelectedPositions().clear();
                    if (getSelectedPositions().contains(position)) {
                        getSelectedPositions().remove(new Integer(position));
                    } else {
                        getSelectedPositions().add(position);
                    }
                    if (selectedPositions.contains(position)) {
                        checkBox.setOnCheckedChangeListener(null); // Temporarily remove the listener to avoid recursive updates
                        checkBox.setChecked(true); // Set the checkbox as checked
                        checkBox.setOnCheckedChangeListener(listener); // Set the listener back to handle user interactions
                        cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema42));
                        title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema1));
                    } else {
                        checkBox.setOnCheckedChangeListener(null); // Temporarily remove the listener to avoid recursive updates
                        checkBox.setChecked(false); // Set the checkbox as unchecked
                        checkBox.setOnCheckedChangeListener(listener); // Set the listener back to handle user interactions
                        cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                        title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema27));
                    }
                    // Notify the selection listener
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(item, position);
                    }
                }
            });

            // Attached only after the checkbox state is set above, so those initial setChecked
            // calls do not trigger a toggle.
            checkBox.setOnCheckedChangeListener(listener);
        }

        // The first row gets 10dp top padding, the last row 10dp bottom padding, and the others
        // 8dp bottom padding; a list with one row gets both 10dp paddings.
        container.setPadding(0, position == 0 ? Utils.dpToPx(getContext(), 10) : 0, 0,
                position + 1 == getCount() ? Utils.dpToPx(getContext(), 10) : Utils.dpToPx(getContext(), 8));
        // Runs after the wiring, so a read-only row ends with no listeners and no click handling,
        // even on a recycled view that had them.
        if (readOnly) {
            checkBox.setOnCheckedChangeListener(null);
            cardView.setOnClickListener(null);
            cardView.setClickable(false);
        }
        return view;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Only swaps the reference; rows already on screen keep their look until they are built again.
     */
    public void setSelectedPositions(ArrayList<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Reports the row's text and index after each toggle made from a row.
     */
    public interface SelectionListener {
        void onSelectionChanged(String selectedString, int position);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    /**
     * Leaves selectedPositions as the empty list created by the field and readOnly as false.
     */
    public MultiSelectSpinnerAdapter(Context context, ArrayList<String> options) {
        super(context, R.layout.item_spinner_dropdown, options);
    }

    public MultiSelectSpinnerAdapter(Context context, ArrayList<String> items, ArrayList<Integer> selectedPositions) {
        super(context, R.layout.item_spinner_dropdown, items);
        this.selectedPositions = selectedPositions;
        setDropDownViewResource(R.layout.item_spinner_dropdown);
    }

    public MultiSelectSpinnerAdapter(Context context, ArrayList<String> items, ArrayList<Integer> selectedPositions, boolean readOnly) {
        super(context, R.layout.item_spinner_dropdown, items);
        this.selectedPositions = selectedPositions;
        this.readOnly = readOnly;
        setDropDownViewResource(R.layout.item_spinner_dropdown);
    }
}
