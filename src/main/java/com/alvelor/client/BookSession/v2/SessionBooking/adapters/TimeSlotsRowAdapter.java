/*
 * Splits the flat slot list into rows. Each RecyclerView item is one row layout whose child
 * buttons show consecutive slots. Row i starts at list index i * slotsPerRow, and buttons past the
 * end of the list are made invisible but keep their space. Clicks report the flat list index, not
 * the row position, to the inherited item click listener. Selected slots get the highlight
 * colours, and reserved status is not checked here.
 */
package com.alvelor.client.BookSession.v2.SessionBooking.adapters;

import CustomViews.ShadowButton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.ArrayList;

import networking.beans.TimeSlot;

/**
 * Time slots adapter, showing the slots as rows of buttons.
 *
 * */
public class TimeSlotsRowAdapter extends ArrayRecyclerAdapter<TimeSlot> {

    /**
     * Static and shared by all instances. Row start indices step by this value while binding walks
     * the row layout's children, so rows line up only when the layout holds this many buttons.
     */
    public static int slotsPerRow = 5;
    public ArrayList<TimeSlot> selectedSlots = new ArrayList<>();

    public TimeSlotsRowAdapter(Context context) {
        super(context);
    }


    // Create new views (invoked by the layout manager)
    @Override
    public CViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_slots_row, parent, false);

        return new CViewHolder(view);
    }



    /**
     * Keeps the caller's list by reference and does not notify, so a refresh is needed before the
     * change shows.
     */
    public void setSelectedSlots(ArrayList<TimeSlot> selectedSlots) {
        this.selectedSlots = selectedSlots;
    }



    public class CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row)
        public LinearLayout row;

        public CViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



    @Override
    public int getItemCount() {
        // Rounds up so a partial last row still appears. For example, 12 slots at 5 per row gives
        // ceil(2.4) = 3 rows, and an empty list gives 0 rows.
        return (int)Math.ceil((float)getList().size() / (float) slotsPerRow);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        CViewHolder holder = ((CViewHolder)viewHolder);

        // For example, row 2 at 5 per row starts at flat index 10.
        int iStart = i * slotsPerRow;
        int iEnd = iStart + slotsPerRow >= getList().size() ? getList().size() : iStart + slotsPerRow;

        for (int y = 0; y < holder.row.getChildCount(); y++) {

            final int index = iStart + y;
            ShadowButton button = (ShadowButton) holder.row.getChildAt(y);
            // The tag holds the flat index as an Integer, the same value the click listener
            // reports.
            button.setTag(index);

            // Reports index, the position in the full slot list, rather than the row position i.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getOnItemClickListener() != null)
                        getOnItemClickListener().onItemClick(null, v, index, 0);
                }
            });


            // Handles the trailing buttons of the last row. With 12 slots, row 2 covers indices 10
            // to 14, so the buttons for 12, 13 and 14 become INVISIBLE and the row keeps its
            // width.
            if (index < getList().size()) {
                TimeSlot model = getList().get(index);

                button.setText(DateHelper.reformatDateString(model.getSlotTime(), "hh:mm a", "hh:mm a", false, true));
                if (selectedSlots.contains(model)) {
                    button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema25));
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema15));
                }
                else {
                    button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema34));
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema8));
                }

                button.setVisibility(View.VISIBLE);
            }
            else {
                button.setVisibility(View.INVISIBLE);
            }
        }
    }
}
