/*
 * A full-screen dialog with a dimmed background that lists the slots given to setSlots, one line
 * each, with the date and the time range in separate colours. The list is built once in
 * onCreateView, so setSlots must be called before the view is created or the slots will not
 * appear. Done dismisses the dialog and then calls the DoneListener, while close only dismisses.
 */
package com.alvelor.client.BookSession.v2.SessionBooking.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.ArrayList;

import networking.beans.TimeSlot;

public class ReservationConfirmationDialog extends FullScreenDialogFragment {

    @BindView(R.id.timeSlotsSimpleLayout)
    LinearLayout timeSlotsSimpleLayout;

    public DoneListener doneListener;
    /**
     * Starts empty, so the dialog lists no rows if setSlots is never called or is given null.
     */
    public ArrayList<TimeSlot> slots = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();

        View v = inflater.inflate(R.layout.dialog_reservation_confirmation, container, false);
        ButterKnife.bind(this, v);

        populateSlots();

        return v;
    }



    private void populateSlots() {
        // Removes any children the container already holds, so it ends up with exactly one row per
        // slot.
        timeSlotsSimpleLayout.removeAllViews();

        for (TimeSlot slot : slots) {
            // Inflated with no parent, so the root's layout attributes are dropped and addView
            // applies default layout params.
            View v = getLayoutInflater().inflate(R.layout.item_time_slot_details_simple, null);

            TextView label = v.findViewById(R.id.title);
            View icon = v.findViewById(R.id.icon);
            icon.setVisibility(View.VISIBLE);

            // The label is built only when the date, start and end are all present. If any is
            // missing, the row shows "~" rather than partial text.
            if (slot.getSlotDate() != null && slot.getSlotTime() != null && slot.getSlotEndTime() != null) {
                String date = DateHelper.reformatDateString(slot.getSlotDate(), "yyyy-MM-dd", "EEE, MMM dd", false, true);
                String start = DateHelper.reformatDateString(slot.getSlotTime(), "hh:mm a", "hh:mm a", false, true);
                String end = DateHelper.reformatDateString(slot.getSlotEndTime(), "hh:mm a", "hh:mm a", false, true);

                // The label reads date + ", " + "(" + start + " : " + end + ")". The date part and
                // the time part each get their own foreground colour span.
                SpannableStringBuilder builder = new SpannableStringBuilder();

                SpannableString ssDate = new SpannableString(date + ", ");

                ssDate.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, ssDate.length(), 0);

                builder.append(ssDate);

                SpannableString ssTime = new SpannableString("(" + start + " : " + end + ")");

                ssTime.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.colorSchema1)), 0, ssTime.length(), 0);

                builder.append(ssTime);

                label.setText(builder, TextView.BufferType.SPANNABLE);

            }
            else {
                label.setText("~");
            }

            timeSlotsSimpleLayout.addView(v);
        }
    }



    /**
     * Returns this so the setters can be chained before showing.
     */
    public ReservationConfirmationDialog setDoneListener(DoneListener doneListener) {
        this.doneListener = doneListener;
        return this;
    }



    /**
     * Null is ignored and the previous list is kept. Any other list is stored by reference.
     */
    public ReservationConfirmationDialog setSlots(ArrayList<TimeSlot> slots) {
        if (slots != null)
            this.slots = slots;
        return this;
    }



    @OnClick(R.id.done)
    public void onDonePressed(View v) {
        // Dismisses first, then notifies the listener if one is set.
        dismiss();
        if (doneListener != null)
            doneListener.onDone();
    }



    @OnClick(R.id.close)
    public void onClosePressed(View v) {
        dismiss();
    }



    /**
     * Done Listener, Dialog callback to be used to notify sender that we're done
     *
     * */
    public interface DoneListener {
        void onDone();
    }
}
