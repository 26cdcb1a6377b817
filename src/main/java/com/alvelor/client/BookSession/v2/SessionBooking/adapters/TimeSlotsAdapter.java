/*
 * Shows time slots as one button per list item. A slot whose status is "reserved" is outlined,
 * recoloured and struck through, and a slot found in selectedSlots gets the highlight colours.
 * When collapsed, the item count is capped at collapsedCount, and setExpanded redraws every item.
 * Clicks on unreserved slots go to the inherited item click listener with the adapter position.
 * The adapter never changes the selection itself, so callers update selectedSlots and refresh.
 */
package com.alvelor.client.BookSession.v2.SessionBooking.adapters;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.ArrayList;

import networking.beans.TimeSlot;

public class TimeSlotsAdapter extends ArrayRecyclerAdapter<TimeSlot> {

    /**
     * Static, so every instance shares it. With 10 slots and expanded false, getItemCount returns
     * min(10, 4) = 4.
     */
    public static int collapsedCount = 4;
    /**
     * Starts true, so all slots show until setExpanded(false) is called.
     */
    public boolean expanded = true;
    /**
     * Highlighting uses contains, so it depends on TimeSlot equality.
     */
    public ArrayList<TimeSlot> selectedSlots = new ArrayList<>();


    public TimeSlotsAdapter(Context context) {
        super(context);
    }



    public ArrayList<TimeSlot> getSelectedSlots() {
        return selectedSlots;
    }



    public boolean isExpanded() {
        return expanded;
    }



    // Create new views (invoked by the layout manager)
    @Override
    public CViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_slot, parent, false);

        return new CViewHolder(view);
    }



    /**
     * Stores the caller's list by reference and does not notify, unlike setExpanded, so the caller
     * must refresh before the new selection shows.
     */
    public void setSelectedSlots(ArrayList<TimeSlot> selectedSlots) {
        this.selectedSlots = selectedSlots;
    }



    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        // Only the count is capped and positions are unchanged, so the collapsed view shows the
        // first collapsedCount slots of the list.
        return expanded ? super.getItemCount() : Math.min(super.getItemCount(), collapsedCount);
    }



    public class CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.button)
        public ShadowButton button;

        public CViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        TimeSlot model = getItem(position);

        CViewHolder holder = (CViewHolder) viewHolder;

        ShadowButton button = holder.button;

        // The listener is replaced on every bind because holders are reused for other positions.
        // Each listener captures its own model and position.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A reserved slot swallows the click. A null status counts as not reserved.
                if (model.getSlotStatus() != null && model.getSlotStatus().equals("reserved"))
                    return;

                // Passes null as the parent and 0 as the id, so only the view and the position
                // carry meaning.
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(null, v, position, 0);
            }
        });

        button.setText(DateHelper.reformatDateString(model.getSlotTime(), "hh:mm a", "hh:mm a", false, true));

        // Both branches set the stroke width, text colour, background and strikethrough, so a
        // reused button never keeps the look of a slot it showed before.
        if (model.getSlotStatus() != null && model.getSlotStatus().equals("reserved")) {

            button.setStrokeWidth(Utils.dpToPx(getContext(), 1));
            button.setStrokeColor(ContextCompat.getColor(getContext(), R.color.colorSchema33));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema33));
            button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema44));
            button.strikethrough(true);
        }
        else {
            button.setStrokeWidth(Utils.dpToPx(getContext(), 0));
            button.strikethrough(false);
            if (selectedSlots.contains(model)) {
                button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema25));
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema15));
            }
            else {
                button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema34));
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema8));
            }
        }
    }
}
