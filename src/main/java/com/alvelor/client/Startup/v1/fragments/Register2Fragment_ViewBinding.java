/*
 * Connects a Register2Fragment to its inflated layout by filling its six bound fields and routing
 * clicks on register, login and back to its handlers. It keeps the three clickable views so that
 * unbind can detach their listeners before it nulls the fragment's fields.
 */
package com.alvelor.client.Startup.v1.fragments;

import CustomViews.ErrorTextView;
import CustomViews.RecursiveRadioGroup;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class Register2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  public Register2Fragment target;

  public View registerView;

  public View loginView;

  public View backView;

  @UiThread
  public Register2Fragment_ViewBinding(final Register2Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field in its description, if the id is missing or the view
    // has another type.
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.birthYear = Utils.findRequiredViewAsType(source, R.id.birthYear, "field 'birthYear'", EditText.class);
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderRadioGroup'", RecursiveRadioGroup.class);
    target.genderTitle = Utils.findRequiredViewAsType(source, R.id.genderTitle, "field 'genderTitle'", ErrorTextView.class);
    // Register is both a field and a click target, so one lookup serves both and the view is also
    // kept in registerView.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onRegisterPressed'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", ShadowButton.class);
    registerView = view;
    // Debouncing drops a rapid second tap, so the listener is not handed the details twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterPressed(p0);
      }
    });
    // Login and back have handlers but no fields, so they are only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginPressed'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Register2Fragment target = this.target;
    // A repeated unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCodePicker = null;
    target.phone = null;
    target.birthYear = null;
    target.genderRadioGroup = null;
    target.genderTitle = null;
    target.register = null;

    // Removing the listeners releases the fragment that the anonymous handlers refer to.
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
