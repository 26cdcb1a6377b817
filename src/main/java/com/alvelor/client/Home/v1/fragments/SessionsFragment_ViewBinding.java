/*
 * Connects a SessionsFragment to its inflated layout. The constructor looks up five views by id,
 * stores them in the fragment's fields, and attaches click handlers on the book-again and login
 * views that call back into the fragment. unbind reverses this by clearing the fragment fields and
 * detaching both listeners, and it may run only once per binding.
 */
package com.alvelor.client.Home.v1.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SessionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  public SessionsFragment target;

  /**
   * Kept only so unbind can detach its click listener, since the fragment has no field for this
   * view.
   */
  public View bookAgainView;

  public View loginView;

  @UiThread
  public SessionsFragment_ViewBinding(final SessionsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the typed ones also throw if the
    // view is of another class. The message names the field or method, so a layout without these
    // ids fails here.
    target.loginLayout = Utils.findRequiredView(source, R.id.loginLayout, "field 'loginLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.lastSessionLayout = Utils.findRequiredView(source, R.id.lastSessionLayout, "field 'lastSessionLayout'");
    target.therapistPicture = Utils.findRequiredViewAsType(source, R.id.therapistPicture, "field 'therapistPicture'", CircleImageView.class);
    target.therapistName = Utils.findRequiredViewAsType(source, R.id.therapistName, "field 'therapistName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bookAgain, "method 'onBookAgainPressed'");
    bookAgainView = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a quick double tap
    // reaches onBookAgainPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBookAgainPressed(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginPressed'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLoginPressed(view);
      }
    });
  }

  @Override
  public void unbind() {
    SessionsFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLayout = null;
    target.recyclerView = null;
    target.lastSessionLayout = null;
    target.therapistPicture = null;
    target.therapistName = null;

    bookAgainView.setOnClickListener(null);
    bookAgainView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    super.unbind();
  }
}
