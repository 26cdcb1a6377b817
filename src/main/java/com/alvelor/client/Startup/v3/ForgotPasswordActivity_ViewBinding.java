/*
 * Connects a ForgotPasswordActivity to its layout. The constructor finds each required view under
 * a root, assigns the activity's fields, and attaches debounced click listeners that call the
 * activity's handlers, keeping each clicked view in a field here. unbind undoes all of this in one
 * pass and throws if called again.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;
import CustomView.OTPView;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class ForgotPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ForgotPasswordActivity activity;

  /**
   * Views that were given click listeners, kept so unbind can detach them. resendCode, back2,
   * back3 and backToHomePage have no activity field and are held only here.
   */
  public View sendRequestButton;

  public View verifyButton;

  public View resetPasswordButton;

  public View resendCodeButton;

  public View back2Button;

  public View back3Button;

  public View backToHomePageButton;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    // Runs the base class binding before this class's lookups.
    super(target, source);

    this.activity = target;

    View view;
    // Each findRequired call throws if the id is missing under source, and its description string
    // names the field or method in the error. The AsType form also checks the view's class.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.step1Card = Utils.findRequiredView(source, R.id.step1Card, "field 'step1Card'");
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CEditText.class);
    // Looked up once, cast for the activity field, and kept uncast here for listener removal.
    view = Utils.findRequiredView(source, R.id.sendRequest, "field 'sendRequest' and method 'onSendRequestPressed'");
    target.sendRequest = Utils.castView(view, R.id.sendRequest, "field 'sendRequest'", ShadowButton.class);
    sendRequestButton = view;
    // The debouncing listener ignores repeat taps until the main thread re-enables clicks, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendRequestPressed(v);
      }
    });
    target.step1ErrorView = Utils.findRequiredViewAsType(source, R.id.step1ErrorView, "field 'step1ErrorView'", ErrorView.class);
    target.step2Card = Utils.findRequiredView(source, R.id.step2Card, "field 'step2Card'");
    target.step2Title = Utils.findRequiredViewAsType(source, R.id.step2Title, "field 'step2Title'", TextView.class);
    target.step2Hint = Utils.findRequiredViewAsType(source, R.id.step2Hint, "field 'step2Hint'", TextView.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otpView, "field 'otpView'", OTPView.class);
    target.resendTimer = Utils.findRequiredViewAsType(source, R.id.resendTimer, "field 'resendTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verify, "field 'verify' and method 'onVerifyPressed'");
    target.verify = Utils.castView(view, R.id.verify, "field 'verify'", ShadowButton.class);
    verifyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyPressed(v);
      }
    });
    target.step3Card = Utils.findRequiredView(source, R.id.step3Card, "field 'step3Card'");
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CEditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", CEditText.class);
    view = Utils.findRequiredView(source, R.id.resetPassword, "field 'resetPassword' and method 'onResetPasswordPressed'");
    target.resetPassword = Utils.castView(view, R.id.resetPassword, "field 'resetPassword'", ShadowButton.class);
    resetPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPasswordPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resendCode, "method 'onResendCodePressed'");
    resendCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendCodePressed(v);
      }
    });
    // back2 and back3 share onBacksPressed, which steps back one card before leaving the screen.
    view = Utils.findRequiredView(source, R.id.back2, "method 'onBacksPressed'");
    back2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBacksPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back3, "method 'onBacksPressed'");
    back3Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBacksPressed(v);
      }
    });
    // Here backToHomePage calls only onBackToSignInPressed, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.backToHomePage, "method 'onBackToSignInPressed'");
    backToHomePageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToSignInPressed(v);
      }
    });
  }

  /**
   * Clears the activity reference first, so a second call throws IllegalStateException. It then
   * nulls the activity's view fields, detaches listeners, and finally runs the base cleanup.
   */
  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.headerLayout = null;
    target.step1Card = null;
    target.email = null;
    target.sendRequest = null;
    target.step1ErrorView = null;
    target.step2Card = null;
    target.step2Title = null;
    target.step2Hint = null;
    target.otpView = null;
    target.resendTimer = null;
    target.verify = null;
    target.step3Card = null;
    target.password = null;
    target.confirmPassword = null;
    target.resetPassword = null;

    // Each listener is removed before its view reference is dropped. All these fields are non-null
    // because the constructor set each one or threw.
    this.sendRequestButton.setOnClickListener(null);
    this.sendRequestButton = null;
    this.verifyButton.setOnClickListener(null);
    this.verifyButton = null;
    this.resetPasswordButton.setOnClickListener(null);
    this.resetPasswordButton = null;
    this.resendCodeButton.setOnClickListener(null);
    this.resendCodeButton = null;
    this.back2Button.setOnClickListener(null);
    this.back2Button = null;
    this.back3Button.setOnClickListener(null);
    this.back3Button = null;
    this.backToHomePageButton.setOnClickListener(null);
    this.backToHomePageButton = null;

    // The base binding is cleared last, after this class's own references are gone.
    super.unbind();
  }
}
