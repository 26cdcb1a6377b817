/*
 * Fills HomeV2Fragment's header, pager and tab bar fields with views looked up by id in the
 * inflated layout, and clears them on unbind. Each lookup throws if its view is missing or has the
 * wrong class, so the layout must contain all three ids.
 */
package com.alvelor.client.Home.v2.Home.fragments;

import CustomView.HeaderLayout;
import CustomView.HomeTabBarV2;

import CustomViews.CustomViewPager;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class HomeV2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  public HomeV2Fragment target;

  @UiThread
  public HomeV2Fragment_ViewBinding(HomeV2Fragment target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when the lookup fails.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.homeTabBar = Utils.findRequiredViewAsType(source, R.id.homeTabBar, "field 'homeTabBar'", HomeTabBarV2.class);
  }

  @Override
  public void unbind() {
    HomeV2Fragment target = this.target;
    // A second unbind throws. Clearing target is what marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree. The base
    // class bindings are released last through super.unbind.
    target.headerLayout = null;
    target.viewPager = null;
    target.homeTabBar = null;

    super.unbind();
  }
}
