/*
 * Connects a ForgotEmailActivity to its layout. The constructor looks up each required view under
 * a root view, stores it in the activity's fields, and attaches debounced click listeners that
 * forward taps to the activity's handler methods. Views that receive listeners are also kept in
 * this binding's own fields. unbind reverses the work: it clears the activity's view fields,
 * detaches every listener and releases the stored views before the base binding cleans up. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.alvelor.client.Startup.v3;

import CustomView.HeaderLayout;
import CustomView.OTPView;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class ForgotEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity. unbind clears this first, so a second unbind call finds null and throws.
   */
  public ForgotEmailActivity activity;

  /**
   * Each View field below keeps a view that was given a click listener, so unbind can detach that
   * listener later. Views bound only to activity fields have no entry here.
   */
  public View submitRecoveryLoginButton;

  public View verifyButton;

  public View back5Button;

  public View sendButton;

  public View resendCodeButton;

  public View tryAgainButton;

  public View loginButton;

  public View submitUsernameButton;

  public View backToResendCodeButton;

  public View back2Button;

  public View back3Button;

  public View back4Button;

  public View backToHomePageButton;

  public View backToHomePage2Button;

  @UiThread
  public ForgotEmailActivity_ViewBinding(ForgotEmailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id. The activity must already have its content set, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotEmailActivity_ViewBinding(final ForgotEmailActivity target, View source) {
    // Runs the base class binding before any of this class's lookups.
    super(target, source);

    this.activity = target;

    View view;
    // Each findRequired call throws if the id is absent under source, and the quoted description
    // names the field or method in that error. The AsType variants also fail if the view is not of
    // the given class.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.noAccountFoundCard = Utils.findRequiredView(source, R.id.noAccountFoundCard, "field 'noAccountFoundCard'");
    target.noAccountFoundHint = Utils.findRequiredViewAsType(source, R.id.noAccountFoundHint, "field 'noAccountFoundHint'", TextView.class);
    target.accountFoundCard = Utils.findRequiredView(source, R.id.accountFoundCard, "field 'accountFoundCard'");
    target.accountEmail = Utils.findRequiredViewAsType(source, R.id.accountEmail, "field 'accountEmail'", TextView.class);
    target.accountUsername = Utils.findRequiredViewAsType(source, R.id.accountUsername, "field 'accountUsername'", TextView.class);
    target.accountPicture = Utils.findRequiredViewAsType(source, R.id.accountPicture, "field 'accountPicture'", ImageView.class);
    target.step1Card = Utils.findRequiredView(source, R.id.step1Card, "field 'step1Card'");
    target.recoveryLogin = Utils.findRequiredViewAsType(source, R.id.recoveryLogin, "field 'recoveryLogin'", CEditText.class);
    // A view that is both a field and a click target is looked up once. It is cast for the
    // activity field and kept uncast in a binding field so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.submitRecoveryLogin, "field 'submitRecoveryLogin' and method 'onSubmitRecoveryPressed'");
    target.submitRecoveryLogin = Utils.castView(view, R.id.submitRecoveryLogin, "field 'submitRecoveryLogin'", ShadowButton.class);
    submitRecoveryLoginButton = view;
    // The debouncing listener ignores further taps on any such listener until the main thread
    // re-enables them, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitRecoveryPressed(v);
      }
    });
    target.step2Card = Utils.findRequiredView(source, R.id.step2Card, "field 'step2Card'");
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", CEditText.class);
    view = Utils.findRequiredView(source, R.id.submitUsername, "field 'submitUsername' and method 'onSubmitUsernamePressed'");
    target.submitUsername = Utils.castView(view, R.id.submitUsername, "field 'submitUsername'", ShadowButton.class);
    submitUsernameButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitUsernamePressed(v);
      }
    });
    target.step3Card = Utils.findRequiredView(source, R.id.step3Card, "field 'step3Card'");
    target.step3Hint = Utils.findRequiredViewAsType(source, R.id.step3Hint, "field 'step3Hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSendPressed'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", ShadowButton.class);
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendPressed(v);
      }
    });
    target.step4Card = Utils.findRequiredView(source, R.id.step4Card, "field 'step4Card'");
    target.step4Hint = Utils.findRequiredViewAsType(source, R.id.step4Hint, "field 'step4Hint'", TextView.class);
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
    // back5 has no activity field and is routed to the same onSendPressed handler as the send
    // button.
    view = Utils.findRequiredView(source, R.id.back5, "method 'onSendPressed'");
    back5Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendPressed(v);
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
    view = Utils.findRequiredView(source, R.id.tryAgain, "method 'onTryAgainPressed'");
    tryAgainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTryAgainPressed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onSignInPressed'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInPressed(v);
      }
    });
    // Each view from here on is only a click target, so it is stored only in this binding and
    // never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.backToResendCode, "method 'onBackToResendCodePressed'");
    backToResendCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToResendCodePressed(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.back4, "method 'onBacksPressed'");
    back4Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBacksPressed(v);
      }
    });
    // One tap calls both handlers in sequence, onBackToHomePagePressed before
    // onBackToSignInPressed. Swapping these two lines changes which one runs first.
    view = Utils.findRequiredView(source, R.id.backToHomePage, "method 'onBackToHomePagePressed' and method 'onBackToSignInPressed'");
    backToHomePageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToHomePagePressed(v);
        target.onBackToSignInPressed(v);
      }
    });
    // backToHomePage2 reaches only the home-page handler, unlike backToHomePage above.
    view = Utils.findRequiredView(source, R.id.backToHomePage2, "method 'onBackToHomePagePressed'");
    backToHomePage2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToHomePagePressed(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotEmailActivity target = this.activity;
    // The null check relies on the constructor having set activity. A second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling these fields drops the activity's references to the views, so the view tree is no
    // longer reachable through them.
    target.headerLayout = null;
    target.noAccountFoundCard = null;
    target.noAccountFoundHint = null;
    target.accountFoundCard = null;
    target.accountEmail = null;
    target.accountUsername = null;
    target.accountPicture = null;
    target.step1Card = null;
    target.recoveryLogin = null;
    target.submitRecoveryLogin = null;
    target.step2Card = null;
    target.username = null;
    target.submitUsername = null;
    target.step3Card = null;
    target.step3Hint = null;
    target.send = null;
    target.step4Card = null;
    target.step4Hint = null;
    target.otpView = null;
    target.resendTimer = null;
    target.verify = null;

    // Each listener is detached before its view reference is dropped. These fields are non-null
    // here because the constructor either assigned every one of them or threw.
    this.submitRecoveryLoginButton.setOnClickListener(null);
    this.submitRecoveryLoginButton = null;
    this.submitUsernameButton.setOnClickListener(null);
    this.submitUsernameButton = null;
    this.sendButton.setOnClickListener(null);
    this.sendButton = null;
    this.verifyButton.setOnClickListener(null);
    this.verifyButton = null;
    this.back5Button.setOnClickListener(null);
    this.back5Button = null;
    this.resendCodeButton.setOnClickListener(null);
    this.resendCodeButton = null;
    this.tryAgainButton.setOnClickListener(null);
    this.tryAgainButton = null;
    this.loginButton.setOnClickListener(null);
    this.loginButton = null;
    this.backToResendCodeButton.setOnClickListener(null);
    this.backToResendCodeButton = null;
    this.back2Button.setOnClickListener(null);
    this.back2Button = null;
    this.back3Button.setOnClickListener(null);
    this.back3Button = null;
    this.back4Button.setOnClickListener(null);
    this.back4Button = null;
    this.backToHomePageButton.setOnClickListener(null);
    this.backToHomePageButton = null;
    this.backToHomePage2Button.setOnClickListener(null);
    this.backToHomePage2Button = null;

    // The base cleanup runs last, after this class's own references are gone.
    super.unbind();
  }
}
