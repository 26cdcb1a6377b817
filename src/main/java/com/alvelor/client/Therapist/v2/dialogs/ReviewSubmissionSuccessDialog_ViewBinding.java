/*
 * Connects the done button in the dialog's layout to onDonePressed and disconnects it again on
 * unbind. The constructor finds the view, keeps it in doneButton and attaches a debouncing click
 * listener. Unbind clears that listener and both references, then hands off to the base binding.
 */
package com.alvelor.client.Therapist.v2.dialogs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ReviewSubmissionSuccessDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
    public ReviewSubmissionSuccessDialog target;

    public View doneButton;

    @UiThread
    public ReviewSubmissionSuccessDialog_ViewBinding(ReviewSubmissionSuccessDialog target, View view) {
        super(target, view);
        this.target = target;

        View fiew;
        // Binding fails if the layout has no R.id.done; the description string names the bound
        // method in that failure message.
        fiew = Utils.findRequiredView(view, R.id.done, "method 'onDonePressed'");
        doneButton = fiew;
        // The debouncing listener drops rapid repeat taps, so a double tap does not run
        // onDonePressed twice.
        fiew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDonePressed(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks bindings that were already released, so a second unbind throws
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the click listener drops the anonymous listener's hold on the dialog.
        doneButton.setOnClickListener(null);
        doneButton = null;

        super.unbind();
    }
}
