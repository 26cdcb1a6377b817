/*
 * Binds NotificationsFragment's recycler view and login layout and sends clicks on the login view
 * to onLoginPressed. unbind clears those fields and the listener once, then calls the parent
 * binding, and throws if it is called again.
 */
package com.alvelor.client.Home.v1.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class NotificationsFragment_ViewBinding extends BaseFragment_ViewBinding {
  public NotificationsFragment target;

  public View loginView;

  @UiThread
  public NotificationsFragment_ViewBinding(final NotificationsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loginLayout = Utils.findRequiredView(source, R.id.loginLayout, "field 'loginLayout'");
    View view;
    // The login view has no field on the target; the binding keeps it only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginPressed'");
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
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loginLayout = null;

    // Removing the listener means the view no longer reaches the fragment through the anonymous
    // listener that captures target.
    loginView.setOnClickListener(null);
    loginView = null;

    super.unbind();
  }
}
