/*
 * Wires a ResetPasswordActivity to its layout. The constructor looks up each required view under
 * the source root, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's handlers. unbind undoes this: it clears the activity's fields and the
 * listeners, then hands off to the base binding. A binding can be unbound only once.
 */
package com.alvelor.client.Startup.v1;

import CustomView.CPasswordStrengthMeter;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class ResetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ResetPasswordActivity target;

  public View changePasswordView;

  public View homeView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call fails when the id is absent from the layout or has the wrong type, so
    // a missing view is caught at bind time rather than at first use.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.passwordStrengthMeter = Utils.findRequiredViewAsType(source, R.id.passwordStrengthMeter, "field 'passwordStrengthMeter'", CPasswordStrengthMeter.class);
    // changePassword is both a field and a click target. The view is fetched once, cast for the
    // field, and kept in changePasswordView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'onChangePasswordPressed'");
    target.changePassword = Utils.castView(view, R.id.changePassword, "field 'changePassword'", ShadowButton.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordPressed(p0);
      }
    });
    target.errorLayout = Utils.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.errorLabel = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorLabel'", TextView.class);
    // home has no matching field in the activity, so homeView holds the only reference needed
    // later to detach its listener.
    view = Utils.findRequiredView(source, R.id.home, "method 'onHomePressed'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.confirmPassword = null;
    target.passwordStrengthMeter = null;
    target.changePassword = null;
    target.errorLayout = null;
    target.errorLabel = null;

    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    homeView.setOnClickListener(null);
    homeView = null;

    // The base binding is released only after this class's own views and listeners are cleared.
    super.unbind();
  }
}
