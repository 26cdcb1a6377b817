/*
 * Shows the days of the week as rows, each with a day name and a horizontal list of that day's
 * time slots drawn by ThisWeekDayTimeSlotsAdapter. This adapter acts as the pick listener for
 * every nested list and forwards each pick to its own listener, so the owner registers one
 * listener for all days. On bind, each nested list is given the selected slot list and a view pool
 * shared across rows.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.callback.TimeSlotPickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.DayTimeSlots;
import networking.beans.TimeSlot;

/**
 * on this week
 */

public class ThisWeekDaysAdapter extends ArrayRecyclerAdapter<DayTimeSlots> implements TimeSlotPickListener {
    /**
     * All day rows share one pool, so slot cells that scroll out of one day's list can be reused
     * by another day's list instead of being inflated again.
     */
    public RecyclerView.RecycledViewPool viewPool
            = new RecyclerView.RecycledViewPool();
    /**
     * Each nested adapter gets this reference at bind time. If setSelectedSlots later swaps in
     * another list, rows already bound keep the old one until they are bound again.
     */
    public ArrayList<TimeSlot> selectedSlots = null;
    public ThisWeekDaysAdapter(Context context) {
        super(context);
    }
    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_this_week_day_time_slots, parent, false);
        return new CViewHolder(itemView);
    }
    public TimeSlotPickListener listener;

    public void setListener(TimeSlotPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSlotPicked(TimeSlot slot) {
       // With no listener set, picks from the nested lists are dropped.
       if(listener!=null){ listener.onTimeSlotPicked(slot); }
    }

    public void setSelectedSlots(ArrayList<TimeSlot> selectedSlots) {
        this.selectedSlots = selectedSlots;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // setup action section
        CViewHolder viewHolder = (CViewHolder)holder;
        DayTimeSlots item = getItem(position);
        viewHolder.day.setText(item.getDayName());

        // A new nested adapter is built on every bind, so the slots and selection shown always
        // come from the current item and current field values.
        ThisWeekDayTimeSlotsAdapter adapter = new ThisWeekDayTimeSlotsAdapter(getContext());

        adapter.setSelectedSlots(selectedSlots);

        adapter.setListener(this);
        adapter.setList(item.getTimeSlots());
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                viewHolder.recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        // Lets the horizontal list prepare its first 5 cells in advance when its row is about to
        // scroll into view.
        layoutManager.setInitialPrefetchItemCount(5);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.recyclerView.setRecycledViewPool(viewPool);
    }

    public class CViewHolder extends RecyclerView.ViewHolder	 {
        public View rootView;
        @BindView(R.id.day)public TextView day;
        @BindView(R.id.recyclerView)public RecyclerView recyclerView;
        public CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            rootView = itemView;

        }
    }
}
