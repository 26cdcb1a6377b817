/*
 * Wires MFAActivity to its layout. It assigns every bound view field and routes clicks on the send
 * and submit buttons to onSendPressed and onSubmitPressed. The send and submit views serve both as
 * typed ShadowButton fields and as click sources, so each is found once as a plain View and then
 * cast. unbind clears all nine view fields, detaches both listeners and throws if called a second
 * time.
 */
package com.alvelor.client.Startup.v1;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class MFAActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null until unbind; it also serves as the flag that the binding has been cleared.
     */
    public MFAActivity target;

    /**
     * Plain views kept only so unbind can remove their listeners.
     */
    public View sendView;

    public View submitView;

    @UiThread
    public MFAActivity_ViewBinding(MFAActivity target) {
        // Uses the window's decor view, so setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MFAActivity_ViewBinding(final MFAActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.sendLayout = Utils.findRequiredView(source, R.id.sendLayout, "field 'sendLayout'");
        // The description names both uses, so a missing id reports the field and the method
        // together.
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSendPressed'");
        // castView fails with the description if the view is not a ShadowButton.
        target.send = Utils.castView(view, R.id.send, "field 'send'", ShadowButton.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendPressed(v);
            }
        });
        target.methodRadioGroup = Utils.findRequiredViewAsType(source, R.id.methodRadioGroup, "field 'methodRadioGroup'", RadioGroup.class);
        // R.id.mobile and R.id.email are the radio button ids that onSendPressed compares against
        // to choose "sms" or "email".
        target.mobileRadioButton = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileRadioButton'", RadioButton.class);
        target.emailRadioButton = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailRadioButton'", RadioButton.class);
        // A plain View lookup, since this layout is only shown or hidden and never cast.
        target.submitLayout = Utils.findRequiredView(source, R.id.submitLayout, "field 'submitLayout'");
        target.codeInput = Utils.findRequiredViewAsType(source, R.id.codeInput, "field 'codeInput'", EditText.class);
        target.rememberDevice = Utils.findRequiredViewAsType(source, R.id.rememberDevice, "field 'rememberDevice'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitPressed'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ShadowButton.class);
        submitView = view;
        // Debouncing keeps a quick double tap from submitting the same code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitPressed(v);
            }
        });
    }

    @Override
    public void unbind() {
        MFAActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind throws instead of running again.
        this.target = null;

        target.sendLayout = null;
        target.send = null;
        target.methodRadioGroup = null;
        target.mobileRadioButton = null;
        target.emailRadioButton = null;
        target.submitLayout = null;
        target.codeInput = null;
        target.rememberDevice = null;
        target.submit = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        sendView.setOnClickListener(null);
        sendView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
