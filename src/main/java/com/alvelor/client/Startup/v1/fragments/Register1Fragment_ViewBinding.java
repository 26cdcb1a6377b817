/*
 * Connects a Register1Fragment to its inflated layout by writing the found views into the
 * fragment's bound fields and routing clicks on next, registerLater and login to its handler
 * methods. It keeps its own references to the three clickable views so that unbind can detach
 * their listeners and clear the fragment's fields.
 */
package com.alvelor.client.Startup.v1.fragments;

import CustomView.CPasswordStrengthMeter;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class Register1Fragment_ViewBinding extends BaseFragment_ViewBinding {
  public Register1Fragment target;

  public View loginView;

  public View nextView;

  public View registerLaterView;

  @UiThread
  public Register1Fragment_ViewBinding(final Register1Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the description string if the view is
    // missing or has another type, so a layout without these ids fails at bind time.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.passwordStrengthMeter = Utils.findRequiredViewAsType(source, R.id.passwordStrengthMeter, "field 'passwordStrengthMeter'", CPasswordStrengthMeter.class);
    // The next view serves as both a field and a click target, so it is found once, cast
    // separately and also kept in nextView.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextPressed'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ShadowButton.class);
    nextView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerLater, "field 'registerLater' and method 'onRegisterLaterPressed'");
    target.registerLater = view;
    registerLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterLaterPressed(p0);
      }
    });
    // Login has a handler but no field, so it is kept only in loginView, for unbind.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginPressed'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Register1Fragment target = this.target;
    // A second unbind call throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.email = null;
    target.password = null;
    target.confirmPassword = null;
    target.passwordStrengthMeter = null;
    target.next = null;
    target.registerLater = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // click handlers.
    nextView.setOnClickListener(null);
    nextView = null;
    registerLaterView.setOnClickListener(null);
    registerLaterView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}
