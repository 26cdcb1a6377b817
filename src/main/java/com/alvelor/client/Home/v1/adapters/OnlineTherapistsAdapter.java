/*
 * Lists online therapists as rows with a picture, name, specializations and rating, and forwards
 * row clicks to the adapter's item click listener. Binding loads the profile picture, passing the
 * avatar drawable as both drawable arguments, and applies a color filter to it. The specialization
 * line is built from up to two fields joined by the localized "and" string.
 */
package com.alvelor.client.Home.v1.adapters;

import Helpers.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.beans.Therapist;

public class OnlineTherapistsAdapter extends ArrayRecyclerAdapter<Therapist> {
    /**
     * Initialize the adapter
     */
    public OnlineTherapistsAdapter(Context context) {
        super(context);
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_therapist, parent, false);
        return new CViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CViewHolder viewHolder = (CViewHolder) holder;
        Therapist therapist = getItem(position);
        Utils.loadImage(therapist.getProfilePicFile(), viewHolder.picture, R.drawable.person_avatar, R.drawable.person_avatar, true);
        // The filter is set on every bind, so recycled rows keep the same tint. SRC_ATOP draws the
        // color only over the image's existing pixels.
        viewHolder.picture.setColorFilter(Color.parseColor("#20000000"), PorterDuff.Mode.SRC_ATOP);
        viewHolder.name.setText(therapist.getName());

        // Null or empty specs are skipped. For example, spec1 "A" and spec2 "B" give "A and B"
        // with the localized word. Only spec2 "B" gives "B", and neither gives "", which clears
        // any old text.
        String specText = "";
        if (therapist.getMainSpec1() != null && !therapist.getMainSpec1().isEmpty())
            specText = therapist.getMainSpec1();
        if (therapist.getMainSpec2() != null && !therapist.getMainSpec2().isEmpty()) {
            specText +=
                    specText.isEmpty() ?
                            therapist.getMainSpec2()
                            :
                            " " + StringHelper.getString(R.string.and) + " " + therapist.getMainSpec2();
        }
        viewHolder.specialization.setText(specText);
        // A null rating shows as an empty string rather than "null"; otherwise the text is the
        // value's String.valueOf form.
        viewHolder.rate.setText(therapist.getRating() != null ? String.valueOf(therapist.getRating()) : "");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(null, v, position, 0);
            }
        });
    }

    public class CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture)
        public ImageView picture;

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.specialization)
        public TextView specialization;

        @BindView(R.id.rate)
        public TextView rate;

        public CViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four view fields through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
