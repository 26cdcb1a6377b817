/*
 * Binds the dialog's annotated fields and click handlers to the inflated layout in ButterKnife
 * style. The constructor looks up each required view, casts it to the field's type, and for
 * clickable ones attaches a debouncing listener that forwards to the dialog's handler method.
 * Every view that received a listener is kept so unbind can detach it. unbind clears the dialog's
 * fields and listeners once, then lets the base binding clear its own.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

public class VerifyPhoneNumberDialog_ViewBinding extends BaseDialogFragment_ViewBinding
{
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    public VerifyPhoneNumberDialog target;

    /**
     * These view references exist only so unbind can remove the click listeners.
     */
    public View resendCodeView;

    public View verifyCodeView;

    public View backToVerificationView;

    public View sendVerificationCodeToNewNumberView;

    public View sendVerificationCodeView;

    public View changeMobileNumberView;

    public View changeMobileNumber2View;

    @UiThread
    public VerifyPhoneNumberDialog_ViewBinding(VerifyPhoneNumberDialog target, View source)
    {
        // The base class binds its own fields first, before this class touches the target.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // names the field in that error.
        target.currentMobileNumberLayout = Utils.findRequiredView(source, R.id.currentMobileNumberLayout, "field 'currentMobileNumberLayout'");
        target.currentMobileNumber = Utils.findRequiredViewAsType(source, R.id.currentMobileNumber, "field 'currentMobileNumber'", TextView.class);
        target.verifyMobileButtons = Utils.findRequiredView(source, R.id.verifyMobileButtons, "field 'verifyMobileButtons'");
        target.changeMobileButtons = Utils.findRequiredView(source, R.id.changeMobileButtons, "field 'changeMobileButtons'");
        target.verificationCodeButtons = Utils.findRequiredView(source, R.id.verificationCodeButtons, "field 'verificationCodeButtons'");
        target.phoneLayout = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
        target.verificationCodeLayout = Utils.findRequiredView(source, R.id.verificationCodeLayout, "field 'verificationCodeLayout'");
        target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'verificationCode'", EditText.class);
        // resendCode is both a field and a click source, so the view is looked up once, cast for
        // the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.resendCode, "field 'resendCode' and method 'onSendVerificationCodePressed'");
        target.resendCode = Utils.castView(view, R.id.resendCode, "field 'resendCode'", ShadowButton.class);
        resendCodeView = view;
        // The debouncing listener filters out rapid repeat taps, so one tap starts only one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onSendVerificationCodePressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.verifyCode, "field 'verifyCode' and method 'onVerifyCodePressed'");
        target.verifyCode = Utils.castView(view, R.id.verifyCode, "field 'verifyCode'", ShadowButton.class);
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onVerifyCodePressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backToVerification, "field 'backToVerification' and method 'onBackToVerificationPressed'");
        target.backToVerification = Utils.castView(view, R.id.backToVerification, "field 'backToVerification'", ShadowButton.class);
        backToVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBackToVerificationPressed(v);
            }
        });
        target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sendVerificationCodeToNewNumber, "field 'sendVerificationCodeToNewNumber' and method 'onSendVerificationCodeToNewNumberPressed'");
        target.sendVerificationCodeToNewNumber = Utils.castView(view, R.id.sendVerificationCodeToNewNumber, "field 'sendVerificationCodeToNewNumber'", ShadowButton.class);
        sendVerificationCodeToNewNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onSendVerificationCodeToNewNumberPressed(v);
            }
        });
        // This button has no field, only a handler; it and resendCode both call
        // onSendVerificationCodePressed.
        view = Utils.findRequiredView(source, R.id.sendVerificationCode, "method 'onSendVerificationCodePressed'");
        sendVerificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onSendVerificationCodePressed(v);
            }
        });
        // Both change buttons, here and below, share onChangeMobileNumberPressed.
        view = Utils.findRequiredView(source, R.id.changeMobileNumber, "method 'onChangeMobileNumberPressed'");
        changeMobileNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onChangeMobileNumberPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.changeMobileNumber2, "method 'onChangeMobileNumberPressed'");
        changeMobileNumber2View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onChangeMobileNumberPressed(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        // Read into a local first, so the null check and the field clearing use the same
        // reference.
        VerifyPhoneNumberDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so any later call hits the guard.
        this.target = null;

        target.currentMobileNumberLayout = null;
        target.currentMobileNumber = null;
        target.verifyMobileButtons = null;
        target.changeMobileButtons = null;
        target.verificationCodeButtons = null;
        target.phoneLayout = null;
        target.verificationCodeLayout = null;
        target.verificationCode = null;
        target.resendCode = null;
        target.verifyCode = null;
        target.backToVerification = null;
        target.countryCodePicker = null;
        target.phone = null;
        target.sendVerificationCodeToNewNumber = null;

        // The anonymous listeners capture the dialog, so removing them stops these views from
        // keeping the dialog reachable.
        resendCodeView.setOnClickListener(null);
        resendCodeView = null;
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
        backToVerificationView.setOnClickListener(null);
        backToVerificationView = null;
        sendVerificationCodeToNewNumberView.setOnClickListener(null);
        sendVerificationCodeToNewNumberView = null;
        sendVerificationCodeView.setOnClickListener(null);
        sendVerificationCodeView = null;
        changeMobileNumberView.setOnClickListener(null);
        changeMobileNumberView = null;
        changeMobileNumber2View.setOnClickListener(null);
        changeMobileNumber2View = null;

        // Runs last, so the base binding's fields are cleared after this class's.
        super.unbind();
    }
}
