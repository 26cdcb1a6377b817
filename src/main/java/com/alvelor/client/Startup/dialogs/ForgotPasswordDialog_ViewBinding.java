/*
 * Wires ForgotPasswordDialog to its inflated layout. It assigns the email field and attaches click
 * listeners to the send and cancel views, which forward to onSendPressed and onCancelPressed.
 * unbind undoes this so the dialog and the views no longer hold each other, and a second call to
 * unbind throws.
 */
package com.alvelor.client.Startup.dialogs;

import CustomViews.CorneredEditText;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class ForgotPasswordDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
    /**
     * Non-null from construction until unbind; setting it to null is what marks the binding as
     * cleared.
     */
    public ForgotPasswordDialog target;

    public View sendView;

    public View cancelView;

    @UiThread
    public ForgotPasswordDialog_ViewBinding(final ForgotPasswordDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails with the given description if the layout lacks this id or if the view is not a
        // CorneredEditText.
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CorneredEditText.class);
        view = Utils.findRequiredView(source, R.id.send, "method 'onSendPressed'");
        sendView = view;
        // The debouncing listener drops repeat clicks that arrive before the next frame, so a
        // double tap does not send two reset requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelPressed'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelPressed(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the exception above instead of clearing fields
        // twice.
        this.target = null;

        target.email = null;

        sendView.setOnClickListener(null);
        sendView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        super.unbind();
    }
}
