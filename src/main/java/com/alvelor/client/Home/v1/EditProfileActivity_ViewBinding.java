/*
 * Connects EditProfileActivity's fields to views in its layout, routes four buttons' clicks to its
 * handler methods, and undoes all of this in unbind. The constructor looks up each required view
 * by id under the source root and assigns it to the activity. For the edit, save, verify-phone and
 * change-password views it also keeps its own reference and installs a debouncing click listener.
 * unbind may run only once: it clears the activity's fields, detaches those listeners, and only
 * then lets the base binding clear its own fields.
 */
package com.alvelor.client.Home.v1;

import CustomViews.CorneredEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class EditProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  public EditProfileActivity target;

  /**
   * Kept apart from the activity's editFab field so unbind can still remove the click listener
   * after that field has been cleared.
   */
  public View editFabView;

  public View saveChangesView;

  public View verifyPhoneView;

  public View changePasswordView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Searches from the window's decor view, so a view with a matching id anywhere in the
    // activity's window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    // The base class binds its own fields first, using the same target and root.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given type;
    // the quoted text names the field in that error.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", CorneredEditText.class);
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", MaterialCardView.class);
    target.unverifiedPhoneLayout = Utils.findRequiredView(source, R.id.unverifiedPhoneLayout, "field 'unverifiedPhoneLayout'");
    target.unverifiedPhone = Utils.findRequiredViewAsType(source, R.id.unverifiedPhone, "field 'unverifiedPhone'", CorneredEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.unverifiedEmailLayout = Utils.findRequiredView(source, R.id.unverifiedEmailLayout, "field 'unverifiedEmailLayout'");
    target.unverifiedEmail = Utils.findRequiredViewAsType(source, R.id.unverifiedEmail, "field 'unverifiedEmail'", CorneredEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CorneredEditText.class);
    target.birthYear = Utils.findRequiredViewAsType(source, R.id.birthYear, "field 'birthYear'", CorneredEditText.class);
    target.genderSegment = Utils.findRequiredViewAsType(source, R.id.genderSegment, "field 'genderSegment'", SegmentedControl.class);
    target.twoFactorAuth = Utils.findRequiredViewAsType(source, R.id.twoFactorAuth, "field 'twoFactorAuth'", SwitchButton.class);
    View view;
    // The description names both the field and the handler because this one view serves both.
    view = Utils.findRequiredView(source, R.id.editFab, "field 'editFab' and method 'onEditPressed'");
    target.editFab = Utils.castView(view, R.id.editFab, "field 'editFab'", FloatingActionButton.class);
    editFabView = view;
    // A debouncing listener drops a repeat click that arrives while an earlier one is still being
    // handled, so a double tap does not run onEditPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPressed(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mfaLayout = Utils.findRequiredView(source, R.id.mfaLayout, "field 'mfaLayout'");
    view = Utils.findRequiredView(source, R.id.saveChanges, "field 'saveChanges' and method 'onSaveChangesPressed'");
    target.saveChanges = Utils.castView(view, R.id.saveChanges, "field 'saveChanges'", ShadowButton.class);
    saveChangesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveChangesPressed(p0);
      }
    });
    // verifyPhone and changePassword are bound only for their clicks; the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.verifyPhone, "method 'onVerifyPhonePressed'");
    verifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyPhonePressed(p0);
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
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.countryCodePicker = null;
    target.phoneLayout = null;
    target.unverifiedPhoneLayout = null;
    target.unverifiedPhone = null;
    target.phone = null;
    target.unverifiedEmailLayout = null;
    target.unverifiedEmail = null;
    target.email = null;
    target.birthYear = null;
    target.genderSegment = null;
    target.twoFactorAuth = null;
    target.editFab = null;
    target.container = null;
    target.mfaLayout = null;
    target.saveChanges = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    editFabView.setOnClickListener(null);
    editFabView = null;
    saveChangesView.setOnClickListener(null);
    saveChangesView = null;
    verifyPhoneView.setOnClickListener(null);
    verifyPhoneView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;

    // Base fields are cleared last, after this class's own state.
    super.unbind();
  }
}
