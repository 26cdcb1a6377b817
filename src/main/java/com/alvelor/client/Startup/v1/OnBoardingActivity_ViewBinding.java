/*
 * Connects OnBoardingActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that link on unbind. The constructor looks up each view by id and casts it to
 * the field's type. For clickable views it installs a debouncing listener that forwards to the
 * activity's handler, and keeps its own reference to each such view so unbind can detach the
 * listeners after clearing the activity's fields.
 */
package com.alvelor.client.Startup.v1;

import CustomViews.ShadowButton;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;
import com.zalrodor.libs.cardviwepager.CardViewPager;

public class OnBoardingActivity_ViewBinding extends BaseActivity_ViewBinding {
  public OnBoardingActivity target;
  public View getStartedView;
  public View skipView;
  public View nextView;

  @UiThread
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    // Uses the window's decor view as the root, so every id must already be in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    super(target, source);
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CardViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    View view;
    // One lookup serves both the getStarted field and its click handler, so the view is also kept
    // in getStartedView for detaching later.
    view = Utils.findRequiredView(source, R.id.getStarted, "field 'getStarted' and method 'onGetStartedPressed'");
    target.getStarted = Utils.castView(view, R.id.getStarted, "field 'getStarted'", ShadowButton.class);
    getStartedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetStartedPressed(p0);
      }
    });
    target.buttonsLayout = Utils.findRequiredView(source, R.id.buttonsLayout, "field 'buttonsLayout'");
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipPressed'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onNextPressed'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingActivity target = this.target;
    // Nulling target first makes a second unbind fail with this exception instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicatorView = null;
    target.getStarted = null;
    target.buttonsLayout = null;

    getStartedView.setOnClickListener(null);
    getStartedView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
