/*
 * Connects ProfileActivity to its layout: the constructor finds each annotated view by id under
 * the given root, stores it in the matching activity field and attaches debounced click listeners
 * that call the three UI action methods. unbind reverses this by nulling the fields and listeners,
 * then hands over to BaseActivity_ViewBinding. The fields are usable only after the constructor
 * runs, and unbind may run only once.
 */
package com.alvelor.client.Home.v2.UserProfile;

import CustomView.HeaderLayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public ProfileActivity target;

  /**
   * Click-target views are kept so that unbind can remove their listeners.
   */
  public View editProfileView;

  public View changePasswordView;

  public View addMoreCreditView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so each id must be present in the content
    // view set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.walletBalanceLabel = Utils.findRequiredViewAsType(source, R.id.walletBalanceLabel, "field 'walletBalanceLabel'", TextView.class);
    target.withdrawHintLabel = Utils.findRequiredViewAsType(source, R.id.withdrawHintLabel, "field 'withdrawHintLabel'", TextView.class);
    target.mfaSwitch = Utils.findRequiredViewAsType(source, R.id.mfaSwitch, "field 'mfaSwitch'", SwitchMaterial.class);
    view = Utils.findRequiredView(source, R.id.editProfile, "method 'onEditProfilePressed'");
    editProfileView = view;
    // DebouncingOnClickListener ignores further taps until the first one has been handled, so a
    // quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfilePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePassword, "method 'onChangePasswordPressed'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addMoreCredit, "method 'onAddMoreCreditPressed'");
    addMoreCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreCreditPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.username = null;
    target.email = null;
    target.picture = null;
    target.walletBalanceLabel = null;
    target.withdrawHintLabel = null;
    target.mfaSwitch = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    addMoreCreditView.setOnClickListener(null);
    addMoreCreditView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
