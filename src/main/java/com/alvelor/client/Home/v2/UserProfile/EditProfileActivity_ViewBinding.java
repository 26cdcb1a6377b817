/*
 * ButterKnife view binding for EditProfileActivity, reached through ButterKnife.bind in the
 * activity's onCreate. The constructor looks up every view by id, stores it in the activity's
 * fields and attaches click listeners that call the activity's @OnClick methods. unbind reverses
 * this: it clears those fields, detaches the listeners, then lets the base binding clean up its
 * own part.
 */
package com.alvelor.client.Home.v2.UserProfile;

import CustomView.HeaderLayout;

import CustomViews.CEditText;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class EditProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  public EditProfileActivity activity;

  /**
   * Click targets are kept here so unbind can detach their listeners. selectBirthYear,
   * selectGender and discard have no field in the activity.
   */
  public View saveChangesView;

  public View selectBirthYearView;

  public View selectGenderView;

  public View discardView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity activity) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity activity, View source) {
    // The base binding runs first, so views bound by BaseActivity_ViewBinding exist before these
    // lookups.
    super(activity, source);

    this.activity = activity;

    View view;
    // Each findRequiredView call fails with the quoted description if the id is absent from the
    // layout. Typed lookups also check the view's class.
    activity.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    activity.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", CEditText.class);
    activity.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CEditText.class);
    activity.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    activity.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    activity.phoneError = Utils.findRequiredViewAsType(source, R.id.phoneError, "field 'phoneError'", TextView.class);
    activity.birthYear = Utils.findRequiredViewAsType(source, R.id.birthYear, "field 'birthYear'", CEditText.class);
    activity.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    activity.genderSpinner = Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
    activity.verifiedEmailView = Utils.findRequiredView(source, R.id.verifiedEmailView, "field 'verifiedEmailView'");
    activity.unverifiedEmailView = Utils.findRequiredView(source, R.id.unverifiedEmailView, "field 'unverifiedEmailView'");
    activity.verificationEmailSentView = Utils.findRequiredView(source, R.id.verificationEmailSentView, "field 'verificationEmailSentView'");
    activity.verifiedPhoneView = Utils.findRequiredView(source, R.id.verifiedPhoneView, "field 'verifiedPhoneView'");
    activity.unverifiedPhoneView = Utils.findRequiredView(source, R.id.unverifiedPhoneView, "field 'unverifiedPhoneView'");
    // The Save button is both a field and a click target, so the view is looked up once, cast for
    // the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.saveChanges, "field 'saveChanges' and method 'onSaveChangesPressed'");
    activity.saveChanges = Utils.castView(view, R.id.saveChanges, "field 'saveChanges'", ShadowButton.class);
    saveChangesView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, which would otherwise send more
    // than one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onSaveChangesPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectBirthYear, "method 'onSelectBirthYearPressed'");
    selectBirthYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onSelectBirthYearPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectGender, "method 'onSelectGenderPressed'");
    selectGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onSelectGenderPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discard, "method 'onDiscardPressed'");
    discardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onDiscardPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity activity = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.headerLayout = null;
    activity.nickname = null;
    activity.email = null;
    activity.countryCodePicker = null;
    activity.phone = null;
    activity.phoneError = null;
    activity.birthYear = null;
    activity.gender = null;
    activity.genderSpinner = null;
    activity.verifiedEmailView = null;
    activity.unverifiedEmailView = null;
    activity.verificationEmailSentView = null;
    activity.verifiedPhoneView = null;
    activity.unverifiedPhoneView = null;
    activity.saveChanges = null;

    // Removing the listeners stops the views from keeping the activity reachable after it is
    // destroyed.
    saveChangesView.setOnClickListener(null);
    saveChangesView = null;
    selectBirthYearView.setOnClickListener(null);
    selectBirthYearView = null;
    selectGenderView.setOnClickListener(null);
    selectGenderView = null;
    discardView.setOnClickListener(null);
    discardView = null;

    // The base class is unbound last, after this class has released its own references.
    super.unbind();
  }
}
