/*
 * Binds VerifyEmailActivity's error label and its home and login buttons from the layout, routing
 * debounced clicks to onHomePressed and onLoginPressed. unbind clears those fields and detaches
 * both listeners, and throws if called a second time.
 */
package com.alvelor.client.Startup.v1;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class VerifyEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  public VerifyEmailActivity target;

  public View homeView;

  public View loginView;

  @UiThread
  public VerifyEmailActivity_ViewBinding(VerifyEmailActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyEmailActivity_ViewBinding(final VerifyEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.errorLabel = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorLabel'", TextView.class);
    // The same view fills homeButton and homeView. The activity uses the field to toggle
    // visibility, and homeView lets unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.home, "field 'homeButton' and method 'onHomePressed'");
    target.homeButton = view;
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomePressed(p0);
      }
    });
    // login is handled the same way: loginButton serves the activity, and loginView serves unbind.
    view = Utils.findRequiredView(source, R.id.login, "field 'loginButton' and method 'onLoginPressed'");
    target.loginButton = view;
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
    VerifyEmailActivity target = this.target;
    // Nulling target first marks this binding as spent, so any later unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLabel = null;
    target.homeButton = null;
    target.loginButton = null;

    homeView.setOnClickListener(null);
    homeView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // The base binding is released after this class's own views.
    super.unbind();
  }
}
