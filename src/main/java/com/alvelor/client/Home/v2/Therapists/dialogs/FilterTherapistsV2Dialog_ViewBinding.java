/*
 * Binds the therapist filter dialog's layout to its fields and click handlers using ButterKnife.
 * The constructor looks up each view in the inflated source layout and stores it on the dialog. It
 * then attaches debounced click listeners that forward taps to the dialog's handler methods. The
 * seven clickable views are also kept on this object so that unbind can detach their listeners.
 * The constructor needs the layout already inflated. unbind may run only once: it nulls the
 * dialog's fields, clears the listeners, and then lets the base binding release its own bindings.
 */
package com.alvelor.client.Home.v2.Therapists.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.slider.RangeSlider;
import com.alvelor.client.Base.BaseDialogFragment_ViewBinding;
import com.alvelor.client.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FilterTherapistsV2Dialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * The dialog that receives the bound views. unbind sets it to null and uses that null to detect
   * a repeated call.
   */
  public FilterTherapistsV2Dialog target;

  /**
   * Kept only so unbind can remove its click listener; the same is true of the other six View
   * fields below.
   */
  public View dateLayoutView;

  public View languagesLayoutView;

  public View interestsLayoutView;

  public View countriesLayoutView;

  public View closeView;

  public View applyView;

  public View clearAllView;

  @UiThread
  public FilterTherapistsV2Dialog_ViewBinding(final FilterTherapistsV2Dialog target, View source) {
    // The base binding runs before any of this class's lookups, so its own bindings are set up
    // first.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent from
    // the layout or the view is not of the given class. A layout edit that drops or retypes a view
    // therefore fails here, at bind time, rather than later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", CheckBox.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", CheckBox.class);
    target.thisWeek = Utils.findRequiredViewAsType(source, R.id.thisWeek, "field 'thisWeek'", CheckBox.class);
    target.selectedDate = Utils.findRequiredViewAsType(source, R.id.selectedDate, "field 'selectedDate'", TextView.class);
    target.selectedInterests = Utils.findRequiredViewAsType(source, R.id.selectedInterests, "field 'selectedInterests'", TextView.class);
    target.interestsSpinner = Utils.findRequiredViewAsType(source, R.id.interestsSpinner, "field 'interestsSpinner'", Spinner.class);
    // The duration and gender radio groups are bound alongside their option CheckBoxes, and each
    // option is looked up by its own id.
    target.durationRadioGroup = Utils.findRequiredViewAsType(source, R.id.durationRadioGroup, "field 'durationRadioGroup'", RadioGroup.class);
    target.duration30 = Utils.findRequiredViewAsType(source, R.id.duration30, "field 'duration30'", CheckBox.class);
    target.duration60 = Utils.findRequiredViewAsType(source, R.id.duration60, "field 'duration60'", CheckBox.class);
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.genderRadioGroup, "field 'genderRadioGroup'", RadioGroup.class);
    target.genderMale = Utils.findRequiredViewAsType(source, R.id.genderMale, "field 'genderMale'", CheckBox.class);
    target.genderFemale = Utils.findRequiredViewAsType(source, R.id.genderFemale, "field 'genderFemale'", CheckBox.class);
    target.junior = Utils.findRequiredViewAsType(source, R.id.junior, "field 'junior'", CheckBox.class);
    target.intermediate = Utils.findRequiredViewAsType(source, R.id.intermediate, "field 'intermediate'", CheckBox.class);
    target.expert = Utils.findRequiredViewAsType(source, R.id.expert, "field 'expert'", CheckBox.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.selectedCountries = Utils.findRequiredViewAsType(source, R.id.selectedCountries, "field 'selectedCountries'", TextView.class);
    target.countriesSpinner = Utils.findRequiredViewAsType(source, R.id.countriesSpinner, "field 'countriesSpinner'", Spinner.class);
    target.selectedLanguages = Utils.findRequiredViewAsType(source, R.id.selectedLanguages, "field 'selectedLanguages'", TextView.class);
    target.languagesSpinner = Utils.findRequiredViewAsType(source, R.id.languagesSpinner, "field 'languagesSpinner'", Spinner.class);
    target.psychiatrist = Utils.findRequiredViewAsType(source, R.id.psychiatrist, "field 'psychiatrist'", CheckBox.class);
    target.psychologist = Utils.findRequiredViewAsType(source, R.id.psychologist, "field 'psychologist'", CheckBox.class);
    target.acceptsPromoRadioGroup = Utils.findRequiredViewAsType(source, R.id.acceptsPromoRadioGroup, "field 'acceptsPromoRadioGroup'", RadioGroup.class);
    target.acceptsBundlesRadioGroup = Utils.findRequiredViewAsType(source, R.id.acceptsBundlesRadioGroup, "field 'acceptsBundlesRadioGroup'", RadioGroup.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.feesSlider = Utils.findRequiredViewAsType(source, R.id.feesSlider, "field 'feesSlider'", RangeSlider.class);
    // This is the only field bound as a plain View, so it gets the missing-id check but no type
    // check.
    target.availabilityAndDate = Utils.findRequiredView(source, R.id.availabilityAndDate, "field 'availabilityAndDate'");
    // The description names the handler method, so a missing dateLayout reports which click method
    // could not be wired.
    view = Utils.findRequiredView(source, R.id.dateLayout, "method 'onSelectDatePressed'");
    dateLayoutView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one. That block is shared by all such listeners, so a double tap
    // calls onSelectDatePressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDatePressed(p0);
      }
    });
    // Languages, interests and countries each get a click handler on their layout here, while
    // their Spinner and summary TextView are bound as fields above.
    view = Utils.findRequiredView(source, R.id.languagesLayout, "method 'onSelectLanguagesPressed'");
    languagesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectLanguagesPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interestsLayout, "method 'onSelectInterestsPressed'");
    interestsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectInterestsPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.countriesLayout, "method 'onSelectCountriesPressed'");
    countriesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountriesPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onApplyPressed'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearAll, "method 'onClearAllPressed'");
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearAllPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterTherapistsV2Dialog target = this.target;
    // A second unbind fails with a clear message instead of a NullPointerException on the
    // already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    // Nulling these references means the dialog no longer holds the old view hierarchy once its
    // view is gone.
    target.scrollView = null;
    target.online = null;
    target.today = null;
    target.thisWeek = null;
    target.selectedDate = null;
    target.selectedInterests = null;
    target.interestsSpinner = null;
    target.durationRadioGroup = null;
    target.duration30 = null;
    target.duration60 = null;
    target.genderRadioGroup = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.junior = null;
    target.intermediate = null;
    target.expert = null;
    target.ratingBar = null;
    target.selectedCountries = null;
    target.countriesSpinner = null;
    target.selectedLanguages = null;
    target.languagesSpinner = null;
    target.psychiatrist = null;
    target.psychologist = null;
    target.acceptsPromoRadioGroup = null;
    target.acceptsBundlesRadioGroup = null;
    target.currency = null;
    target.feesSlider = null;
    target.availabilityAndDate = null;

    // Each listener captures the dialog, so removing it breaks the link from the view back to the
    // dialog.
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;
    languagesLayoutView.setOnClickListener(null);
    languagesLayoutView = null;
    interestsLayoutView.setOnClickListener(null);
    interestsLayoutView = null;
    countriesLayoutView.setOnClickListener(null);
    countriesLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;

    // The base binding is released last, mirroring the constructor, where it was set up first.
    super.unbind();
  }
}
