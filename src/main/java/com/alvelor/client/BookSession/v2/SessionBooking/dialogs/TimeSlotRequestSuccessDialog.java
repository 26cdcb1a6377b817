/*
 * A full-screen dialog with a dimmed background that shows a fixed success layout. Pressing done
 * dismisses the dialog and then calls the DoneListener if one is set. setDoneListener returns the
 * dialog so it can be chained before showing.
 */
package com.alvelor.client.BookSession.v2.SessionBooking.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

public class TimeSlotRequestSuccessDialog extends FullScreenDialogFragment {

    public DoneListener doneListener;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();

        View v = inflater.inflate(R.layout.dialog_time_slot_request_success, container, false);
        // Binding wires the done click to onDonePressed, and without it the button does nothing.
        ButterKnife.bind(this, v);

        return v;
    }



    public TimeSlotRequestSuccessDialog setDoneListener(DoneListener doneListener) {
        this.doneListener = doneListener;
        return this;
    }



    @OnClick(R.id.done)
    public void onDonePressed(View v) {
        // Dismisses before notifying, so the listener runs after the dialog has been asked to
        // close.
        dismiss();
        if (doneListener != null)
            doneListener.onDone();
    }



    /**
     * Done Listener, Dialog callback to be used to notify sender that we're done
     *
     * */
    public interface DoneListener {
        void onDone();
    }
}
