/*
 * Connects Register1Fragment to its inflated layout. It looks up the nickname, email and next
 * views by id, stores them in the fragment's fields, and attaches debounced click listeners that
 * call onNextPressed, onSignInPressed and onJoinAsTherapistPressed. The clicked views are also
 * kept here so that unbind can detach those listeners later. unbind may run only once. It clears
 * the fragment's fields and listeners, then delegates to the base binding.
 */
package com.alvelor.client.Startup.v2.fragments;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class Register1Fragment_ViewBinding extends BaseFragment_ViewBinding {
  public Register1Fragment target;

  public View nextView;

  public View signInView;

  public View joinAsTherapistView;

  @UiThread
  public Register1Fragment_ViewBinding(final Register1Fragment target, View source) {
    // The base binding runs first, before this screen's own views are bound.
    super(target, source);

    this.target = target;

    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", CEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CEditText.class);
    View view;
    // The description string is only used in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextPressed'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ShadowButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signIn, "method 'onSignInPressed'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinAsTherapist, "method 'onJoinAsTherapistPressed'");
    joinAsTherapistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinAsTherapistPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Register1Fragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.email = null;
    target.next = null;

    // The anonymous listeners hold the fragment, so removing them keeps the views from referencing
    // it after unbind.
    nextView.setOnClickListener(null);
    nextView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    joinAsTherapistView.setOnClickListener(null);
    joinAsTherapistView = null;

    super.unbind();
  }
}
