/*
 * Connects LoginActivity's view fields and click handlers to the views under a root view, and
 * undoes this in unbind. The constructor looks up each id as a required view. It keeps the three
 * clickable views so their listeners can be removed later, and sends their clicks to
 * onLoginPressed, onForgotPasswordPressed and onSignupPressed. unbind clears target first, so a
 * second call throws IllegalStateException.
 */
package com.alvelor.client.Startup.v2;

import CustomView.HeaderLayout;

import CustomViews.CEditText;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LoginActivity target;

  public View loginView;

  public View forgotPasswordView;

  public View signupView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form uses the window's decor view as the root, so any id in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding runs first, before this class binds its own fields.
    super(target, source);

    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CEditText.class);
    View view;
    // These three buttons bind only a method, not an activity field, so this class keeps each view
    // itself to remove its listener in unbind.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginPressed'");
    loginView = view;
    // The debouncing listener keeps a quick double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginPressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'onForgotPasswordPressed'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForgotPasswordPressed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.signup, "method 'onSignupPressed'");
    signupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignupPressed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.email = null;
    target.password = null;

    // Removing the listeners stops the views from calling into an activity whose fields are now
    // null.
    loginView.setOnClickListener(null);
    this.loginView = null;
    forgotPasswordView.setOnClickListener(null);
    this.forgotPasswordView = null;
    signupView.setOnClickListener(null);
    this.signupView = null;

    // The base class unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
