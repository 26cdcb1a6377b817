/*
 * Connects each bound field and click handler of QuickSignUpActivity to its view in the layout,
 * and clears those links again. The constructor looks up every view by id and fails if any is
 * missing. Four of the views get click listeners that call the activity's handlers, and the
 * binding keeps a reference to each so unbind can detach them. Unbind nulls all fields and
 * listeners and can be called only once.
 */
package com.alvelor.client.Startup.v3;

import CustomView.ErrorView;
import CustomView.HeaderLayout;
import CustomView.OTPView;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class QuickSignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind. The binding also uses it to tell whether unbind
   * has already been called.
   */
  public QuickSignUpActivity target;

  /**
   * These four views are held only so unbind can remove their click listeners.
   */
  public View sendVerificationCodeView;

  public View resendCodeView;

  public View verifyView;

  public View signInView;

  @UiThread
  public QuickSignUpActivity_ViewBinding(QuickSignUpActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickSignUpActivity_ViewBinding(final QuickSignUpActivity target, View source) {
    // The base binding runs first, so its own fields are filled before this class looks up the
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.step1Card = Utils.findRequiredView(source, R.id.step1Card, "field 'step1Card'");
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.phoneError, "field 'phoneError'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CEditText.class);
    target.passwordRequirements = Utils.findRequiredViewAsType(source, R.id.passwordRequirements, "field 'passwordRequirements'", LinearLayout.class);
    // The description string names both the field and the method, so an error for a missing view
    // says which bindings need it.
    view = Utils.findRequiredView(source, R.id.sendVerificationCode, "field 'sendVerificationCode' and method 'onSendVerificationCodePressed'");
    target.sendVerificationCode = Utils.castView(view, R.id.sendVerificationCode, "field 'sendVerificationCode'", ShadowButton.class);
    sendVerificationCodeView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled. This stops a double tap from triggering a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendVerificationCodePressed(clickedView);
      }
    });
    target.step1ErrorView = Utils.findRequiredViewAsType(source, R.id.step1ErrorView, "field 'step1ErrorView'", ErrorView.class);
    target.step2Card = Utils.findRequiredView(source, R.id.step2Card, "field 'step2Card'");
    target.step2Hint = Utils.findRequiredViewAsType(source, R.id.step2Hint, "field 'step2Hint'", TextView.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otpView, "field 'otpView'", OTPView.class);
    target.resendTimer = Utils.findRequiredViewAsType(source, R.id.resendTimer, "field 'resendTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resendCode, "field 'resendCode' and method 'onResendCodePressed'");
    // The resend view is stored as a plain View, so no cast check is needed, unlike the button
    // fields.
    target.resendCode = view;
    resendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResendCodePressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify, "field 'verify' and method 'onVerifyPressed'");
    target.verify = Utils.castView(view, R.id.verify, "field 'verify'", ShadowButton.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVerifyPressed(clickedView);
      }
    });
    target.step2ErrorView = Utils.findRequiredViewAsType(source, R.id.step2ErrorView, "field 'step2ErrorView'", ErrorView.class);
    // Sign-in is bound only to a handler and not to a field, so only its listener needs clearing
    // later.
    view = Utils.findRequiredView(source, R.id.signIn, "method 'onSignInPressed'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignInPressed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    QuickSignUpActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity no longer holds them after unbind.
    target.headerLayout = null;
    target.step1Card = null;
    target.countryCodePicker = null;
    target.phone = null;
    target.phoneError = null;
    target.password = null;
    target.passwordRequirements = null;
    target.sendVerificationCode = null;
    target.step1ErrorView = null;
    target.step2Card = null;
    target.step2Hint = null;
    target.otpView = null;
    target.resendTimer = null;
    target.resendCode = null;
    target.verify = null;
    target.step2ErrorView = null;

    // Listeners are removed here because each one captures the activity as target and would keep
    // it reachable from the views.
    sendVerificationCodeView.setOnClickListener(null);
    sendVerificationCodeView = null;
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    signInView.setOnClickListener(null);
    signInView = null;

    // The base class is unbound last, after this class has cleared its own references.
    super.unbind();
  }
}
