/*
 * Shows one day's time slots as tappable cells, each giving the duration in minutes and the start
 * time. A cell is coloured by one of three states, checked in this order: reserved, in the
 * selectedSlots list, or free. Taps on free or selected cells go to a TimeSlotPickListener. Taps
 * on reserved cells are dropped, so reserved slots can be seen but not picked. The listener and
 * the selected list are both set from outside before binding, and either may be null.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.callback.TimeSlotPickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.TimeSlot;

/**
 * 30 mins / 10:00am/ thisday
 */

public class ThisWeekDayTimeSlotsAdapter extends ArrayRecyclerAdapter<TimeSlot> {

    /**
     * Receives picked slots; while it is null, taps are ignored.
     */
    public TimeSlotPickListener listener;
    /**
     * Stored by reference, so changes the owner makes to this list show on the next bind; null
     * means no slot looks selected.
     */
    public ArrayList<TimeSlot> selectedSlots;
    public ThisWeekDayTimeSlotsAdapter(Context context) {
        super(context);
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_this_week_day_time_slot, parent, false);
        return new CViewHolder(itemView);
    }

    public void setListener(TimeSlotPickListener listener) {
        this.listener = listener;
    }

    public void setSelectedSlots(ArrayList<TimeSlot> selectedSlots) {
        this.selectedSlots = selectedSlots;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // setup action section
        CViewHolder viewHolder = (CViewHolder)holder;
        final TimeSlot slot = getItem(position);

        // Reserved is checked first, so a reserved slot that is also in selectedSlots still shows
        // as reserved. The status must be non-null for this call.
        if(slot.getSlotStatus().equals("reserved")) {

            viewHolder.rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundSchema11));
            viewHolder.time.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema2));
            viewHolder.sessionMinutes.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema6));
            viewHolder.minTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema6));

        }else
        if((selectedSlots!=null) && selectedSlots.contains(slot)) {
            viewHolder.rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundSchema6));
            viewHolder.time.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema1));
            viewHolder.sessionMinutes.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema1));
            viewHolder.minTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema1));
        } else
        {

            // Every branch sets the background and all three text colours. Without that, a
            // recycled holder would keep the colours of the slot it showed before.
            viewHolder.rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundSchema1));
            viewHolder.time.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema2));
            viewHolder.sessionMinutes.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema6));
            viewHolder.minTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema6));

        }

        viewHolder.sessionMinutes.setText(String.valueOf(slot.getSlotDuration()));
        // Puts each space-separated part on its own line; for example, "10:00 am" shows as "10:00"
        // above "am".
        viewHolder.time.setText(slot.getSlotTime().replace(" ","\n"));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //return happens if the clicked slot is reserved
                if(slot.getSlotStatus().equals("reserved")) {
                    return;
                }

                if(listener!=null) {
                    // The listener receives the slot object read at bind time, not a position.
                    listener.onTimeSlotPicked(slot);
                }
            }
        });

    }

    public class CViewHolder extends RecyclerView.ViewHolder	 {
        public View rootView;
        @BindView(R.id.sessionMinutes)public TextView sessionMinutes;
        @BindView(R.id.time)public TextView time;
        @BindView(R.id.minTitle)public TextView minTitle;
        @BindView(R.id.clockIcon)public ImageView clockIcon;
        public CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // rootView is the whole item view, kept so onBindViewHolder can colour the cell
            // background.
            rootView = itemView;

        }
    }
}
