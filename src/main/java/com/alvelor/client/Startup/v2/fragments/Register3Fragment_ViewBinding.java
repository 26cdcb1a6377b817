/*
 * Connects Register3Fragment to its inflated layout: the constructor looks up each required view,
 * stores it in the fragment's fields and attaches click listeners that forward to the fragment's
 * handlers, and unbind reverses all of it. The view references kept here exist so unbind can
 * detach those listeners. unbind may be called once per binding.
 */
package com.alvelor.client.Startup.v2.fragments;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class Register3Fragment_ViewBinding extends BaseFragment_ViewBinding
{
    /**
     * Cleared in unbind, where a null value also marks the bindings as already released.
     */
    public Register3Fragment target;

    public View registerView;

    public View selectBirthYearView;

    public View privacyPolicyView;

    public View backView;

    @UiThread
    public Register3Fragment_ViewBinding(final Register3Fragment target, View source)
    {
        // The base binding is set up first here and released last in unbind.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the layout lacks the id or the view
        // has another type.
        target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.phoneError = Utils.findRequiredViewAsType(source, R.id.phoneError, "field 'phoneError'", TextView.class);
        target.birthYear = Utils.findRequiredViewAsType(source, R.id.birthYear, "field 'birthYear'", CEditText.class);
        target.privacyPolicyCheckBox = Utils.findRequiredViewAsType(source, R.id.privacyPolicyCheckBox, "field 'privacyPolicyCheckBox'", CheckBox.class);
        // The register button is both a bound field and a click target, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onRegisterPressed'");
        target.register = Utils.castView(view, R.id.register, "field 'register'", ShadowButton.class);
        registerView = view;
        // The debouncing listener ignores clicks arriving in quick succession, so a rapid double
        // tap reaches onRegisterPressed once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onRegisterPressed(p0);
            }
        });
        // Click-only targets: no fragment field is set, only the listener and a reference kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.selectBirthYear, "method 'onSelectBirthYearPressed'");
        selectBirthYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSelectBirthYearPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'onPrivacyPolicyPressed'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onPrivacyPolicyPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBackPressed(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        Register3Fragment target = this.target;
        // A second call finds target already null and throws instead of touching cleared
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fragment's fields drops its references to the views.
        target.countryCodePicker = null;
        target.phone = null;
        target.phoneError = null;
        target.birthYear = null;
        target.privacyPolicyCheckBox = null;
        target.register = null;

        // Removing the listeners stops the views holding the fragment through the anonymous
        // classes.
        registerView.setOnClickListener(null);
        registerView = null;

        selectBirthYearView.setOnClickListener(null);
        selectBirthYearView = null;

        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;

        backView.setOnClickListener(null);
        backView = null;

        // Base bindings are released after this class's own.
        super.unbind();

    }
}
