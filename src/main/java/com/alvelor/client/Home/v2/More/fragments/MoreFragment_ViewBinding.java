/*
 * Fills MoreFragment's fields with views from the inflated layout and routes clicks on five views
 * to its handler methods. It keeps each clicked view so that unbind can remove its listener. The
 * logout view is both a field and a click target; the psychometer, blog, payment info and language
 * views are click targets only. The constructor throws if any required view is missing.
 */
package com.alvelor.client.Home.v2.More.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class MoreFragment_ViewBinding extends BaseFragment_ViewBinding {
  public MoreFragment target;

  public View logoutView;

  public View psychometerView;

  public View blogView;

  public View paymentInfoView;

  public View languageView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    super(target, source);

    this.target = target;

    target.appVersion = Utils.findRequiredViewAsType(source, R.id.appVersion, "field 'appVersion'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogoutPressed'");
    target.logout = view;
    logoutView = view;
    // The debouncing listener ignores a quick repeat tap, so a double tap opens the confirmation
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutPressed(p0);
      }
    });
    // Bound as a plain View with no type check; only its visibility is changed.
    target.userInfoView = Utils.findRequiredView(source, R.id.userInfoView, "field 'userInfoView'");
    view = Utils.findRequiredView(source, R.id.psychometer, "method 'onPsychometerPressed'");
    psychometerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPsychometerPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog, "method 'onBlogPressed'");
    blogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlogPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentInfo, "method 'onPaymentInfoPressed'");
    paymentInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentInfoPressed(p0);
      }
    });
    // The layout id is selectLanguage, but the field that keeps the view is named languageView.
    view = Utils.findRequiredView(source, R.id.selectLanguage, "method 'onLanguagePressed'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguagePressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind throws. Clearing target marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.appVersion = null;
    target.logout = null;
    target.userInfoView = null;

    // Each listener is removed before its view reference is dropped, so taps on a view that
    // survives unbind no longer reach the fragment.
    logoutView.setOnClickListener(null);
    logoutView = null;
    psychometerView.setOnClickListener(null);
    psychometerView = null;
    blogView.setOnClickListener(null);
    blogView = null;
    paymentInfoView.setOnClickListener(null);
    paymentInfoView = null;
    languageView.setOnClickListener(null);
    languageView = null;

    // The base class bindings are released after this class's own.
    super.unbind();
  }
}
