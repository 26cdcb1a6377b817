/*
 * Shows the time slots in a shopping basket, one line each, built from a TimeSlot's date, start,
 * end and duration. The remove control in each row reports the row's position to a RemoveListener.
 * A tap anywhere else on the row goes to the inherited item click listener. Either callback is
 * skipped when its listener is not set.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.beans.TimeSlot;

public class ShoppingBasketAdapter extends ArrayRecyclerAdapter<TimeSlot> {


    /**
     * Optional and set through setRemoveListener; while it is null, remove taps do nothing.
     */
    public RemoveListener removeListener;

    public ShoppingBasketAdapter (Context context){super(context);}

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_basket_time_slot, parent, false);
        return new CViewHolder(itemView);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface RemoveListener {
        void onItemRemove(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // setup action section
        CViewHolder viewHolder = (CViewHolder)holder;
        TimeSlot item = getItem(position);

        // Example: date D, start 10:00, end 10:30 and duration 30 give "D / 10:00 - 10:30 / 30 "
        // followed by the mins string resource.
        viewHolder.description.setText( item.getSlotDate() + " / " + item.getSlotTime() + " - " + item.getSlotEndTime() + " / " + item.getSlotDuration() + " " + StringHelper.getString(R.string.mins));

        viewHolder.remove.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(removeListener!=null) {
                    // The listener gets the position this row was bound at, and removing the item
                    // from the list is left to it.
                    removeListener.onItemRemove(position);
                }
            }
        });


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getOnItemClickListener()!=null) {
                    // Passes no parent and an id of 0, so only the tapped view and the position
                    // carry information.
                    getOnItemClickListener().onItemClick(null,v,position,0);
                }
            }
        });

    }

    public class CViewHolder extends RecyclerView.ViewHolder	 {
        @BindView(R.id.remove)public View remove;
        @BindView(R.id.description)public TextView description;
        public CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
