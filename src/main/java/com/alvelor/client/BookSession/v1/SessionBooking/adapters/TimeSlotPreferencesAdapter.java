/*
 * Lists Booking items as time slot preference rows, inflated from item_time_slot_preference. A tap
 * anywhere on a row is reported to the inherited item click listener with that row's position.
 * Nothing happens if that listener is unset.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import networking.beans.Booking;

/**
 * Time slot preferences
 */

public class TimeSlotPreferencesAdapter extends ArrayRecyclerAdapter<Booking> {

    public TimeSlotPreferencesAdapter(Context context) {
        super(context);
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_slot_preference, parent, false);
        return new CViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // setup action section
        CViewHolder viewHolder = (CViewHolder)holder;
        Booking item = getItem(position);

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getOnItemClickListener()!=null) {
                    // Sends no parent and an id of 0, so only the tapped view and the position
                    // fixed at bind time identify the booking.
                    getOnItemClickListener().onItemClick(null,v,position,0);
                }
            }
        });

    }

    public class CViewHolder extends RecyclerView.ViewHolder	 {
        public View rootView;
        @BindView(R.id.preferenceNumber)public TextView preferenceNumber;
        @BindView(R.id.dateTime)public TextView dateTime;
        @BindView(R.id.edit)public ImageView edit;
        @BindView(R.id.delete)public ImageView delete;
        public CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // rootView is the full row, which is the view the click listener is attached to.
            rootView = itemView;

        }
    }
}
