/*
 * Binds PinActivity's forgot-password text view by id and sends its clicks, through a debouncing
 * listener, to confirmLogout. Unbind clears the field, detaches the listener and then hands over
 * to the base binding.
 */
package com.alvelor.client.Startup.v1;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class PinActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PinActivity target;
  public View forgotPasswordView;

  @UiThread
  public PinActivity_ViewBinding(PinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinActivity_ViewBinding(PinActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The same view is both the field and the click source, so it is also kept in
    // forgotPasswordView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'confirmLogout'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmLogout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PinActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgotPassword = null;

    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;

    super.unbind();
  }
}
