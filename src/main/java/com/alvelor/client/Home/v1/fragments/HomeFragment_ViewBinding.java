/*
 * Looks up HomeFragment's view pager and tab bar in its inflated layout and sets them to null
 * again on unbind, with the base class binding wrapped around both steps.
 */
package com.alvelor.client.Home.v1.fragments;

import CustomViews.CustomViewPager;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyrotor.iostabbar.iOSTabLayout;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if either id is missing from the layout or its view is not of the expected type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", iOSTabLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind() twice throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
