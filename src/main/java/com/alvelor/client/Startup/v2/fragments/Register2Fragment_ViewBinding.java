/*
 * Connects Register2Fragment to its inflated layout. It looks up the three gender cards, both
 * password fields, the requirements container and the next button, and stores them in the
 * fragment's fields. It attaches debounced click listeners: each card calls onGenderPressed, next
 * calls onNextPressed and back calls onBackPressed. The back view is kept only here, for its
 * listener, and is not stored on the fragment. unbind undoes all of this once. It nulls the
 * fragment's fields, detaches every listener and then delegates to the base binding; a second call
 * throws.
 */
package com.alvelor.client.Startup.v2.fragments;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class Register2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  public Register2Fragment target;

  public View maleView;

  public View femaleView;

  public View otherView;

  public View nextView;

  public View backView;

  @UiThread
  public Register2Fragment_ViewBinding(final Register2Fragment target, View source) {
    // The base binding is set up first, before this screen's views are bound.
    super(target, source);

    this.target = target;

    View view;
    // The description string appears only in the error raised if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.male, "field 'male' and method 'onGenderPressed'");
    target.male = Utils.castView(view, R.id.male, "field 'male'", MaterialCardView.class);
    maleView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female, "field 'female' and method 'onGenderPressed'");
    target.female = Utils.castView(view, R.id.female, "field 'female'", MaterialCardView.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'onGenderPressed'");
    target.other = Utils.castView(view, R.id.other, "field 'other'", MaterialCardView.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderPressed(p0);
      }
    });
    // These views get no click handlers here; the fragment attaches its own text watchers after
    // binding.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CEditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", CEditText.class);
    target.passwordRequirements = Utils.findRequiredViewAsType(source, R.id.passwordRequirements, "field 'passwordRequirements'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextPressed'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ShadowButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPressed(p0);
      }
    });
    // Found only so its click can be routed; no fragment field holds this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Register2Fragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.male = null;
    target.female = null;
    target.other = null;
    target.password = null;
    target.confirmPassword = null;
    target.passwordRequirements = null;
    target.next = null;

    // The listeners capture the fragment, so they are detached before the references are dropped.
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
