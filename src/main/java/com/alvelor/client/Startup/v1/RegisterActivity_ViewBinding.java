/*
 * Binds RegisterActivity's pager field to the view with the viewPager id under a root view, and
 * clears it on unbind. There are no click handlers to wire.
 */
package com.alvelor.client.Startup.v1;

import CustomViews.CustomViewPager;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  public RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    super(target, source);
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
