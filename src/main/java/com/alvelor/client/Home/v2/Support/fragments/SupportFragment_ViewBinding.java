/*
 * Connects SupportFragment to its layout. One view is both a field and a click target, and the
 * other is only a click target. Each tap goes to the matching fragment method, and unbind clears
 * the field and the listeners. The base binding is set up before this class binds its views and is
 * torn down after it.
 */
package com.alvelor.client.Home.v2.Support.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class SupportFragment_ViewBinding extends BaseFragment_ViewBinding {
  public SupportFragment target;

  public View reportBug;

  public View chatOnTheApp;

  @UiThread
  public SupportFragment_ViewBinding(final SupportFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same view serves the field reportBugView and the onReportBugPressed handler. It is
    // stored both on the fragment and here, because unbind needs this copy to remove the listener.
    view = Utils.findRequiredView(source, R.id.reportBug, "field 'reportBugView' and method 'onReportBugPressed'");
    target.reportBugView = view;
    reportBug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportBugPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatOnTheApp, "method 'onChatOnTheAppPressed'");
    chatOnTheApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatOnTheAppPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupportFragment target = this.target;
    // A second unbind throws, because target has already been set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportBugView = null;

    // The listeners are detached before the references are dropped, so the views no longer hold
    // the fragment through the anonymous listeners.
    reportBug.setOnClickListener(null);
    reportBug = null;
    chatOnTheApp.setOnClickListener(null);
    chatOnTheApp = null;

    super.unbind();
  }
}
