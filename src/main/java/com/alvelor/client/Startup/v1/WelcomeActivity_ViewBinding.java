/*
 * Binds WelcomeActivity's pager, page indicator and button layout from the layout, and routes
 * debounced clicks on the login, register and registerLater views to the matching activity
 * handlers. Those three click views have no fields in the activity, so this binding keeps them
 * itself to detach their listeners in unbind, which must run only once.
 */
package com.alvelor.client.Startup.v1;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class WelcomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WelcomeActivity target;

  public View loginView;

  public View registerView;

  public View registerLaterView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing or wrongly typed view makes these required lookups fail during construction.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.buttonsLayout = Utils.findRequiredView(source, R.id.buttonsLayout, "field 'buttonsLayout'");
    // Each click target is stored in its own field because the shared local view is overwritten by
    // the next lookup.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginPressed'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onRegisterPressed'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterPressed(p0);
      }
    });
    // registerLater is bound last, but binding order has no effect on the handlers, which each act
    // on their own click.
    view = Utils.findRequiredView(source, R.id.registerLater, "method 'onRegisterLaterPressed'");
    registerLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterLaterPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Clearing target first means a repeated unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicatorView = null;
    target.buttonsLayout = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    registerLaterView.setOnClickListener(null);
    registerLaterView = null;

    // The base binding's own cleanup runs last.
    super.unbind();
  }
}
