/*
 * Shows a therapist search filter form as a dialog and hands the resulting TherapistsFilter to a
 * FilterListener. Callers chain setFilter, setListener and setHideAvailability before showing it.
 * onCreateView binds the views, sets up the fees slider and scroll handling, then writes the
 * stored filter into the checkboxes, radio groups, slider and summary texts. The language,
 * interest and country pickers read their option lists from the application object; when a list is
 * absent they first fetch it through GeneralManager and reopen the picker from the retrieval
 * callback. Picker and date choices go into the filter as soon as they are made, while the other
 * controls are read back only when Apply is pressed.
 */
package com.alvelor.client.Home.v2.Therapists.dialogs;

import Helpers.Utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.RangeSlider;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.alvelor.client.Base.MultiSelectSpinnerAdapter;
import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.Home.dialogs.FilterDateDialog;
import com.alvelor.client.R;

import helpers.DateHelper;
import helpers.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Category;
import networking.beans.Country;
import networking.beans.Language;
import networking.beans.TherapistsFilter;
import networking.interfaces.CategoriesRetrieved;
import networking.interfaces.CountriesRetrieved;
import networking.interfaces.LanguagesRetrieved;
import networking.managers.GeneralManager;

/**
 * Implements the three retrieval callbacks itself, so GeneralManager reports languages, categories
 * and countries straight back to this dialog.
 */
public class FilterTherapistsV2Dialog extends BaseDialogFragment2 implements LanguagesRetrieved, CategoriesRetrieved, CountriesRetrieved {

    /**
     * Receives the finished filter from Apply, or a fresh one from Clear all; each path calls it
     * at most once and then dismisses the dialog.
     */
    public interface FilterListener {
        void apply(TherapistsFilter filter);
    }

    /**
     * Holds the availability and date controls; initializeViews hides it when hideAvailability is
     * true.
     */
    @BindView(R.id.availabilityAndDate) View availabilityAndDate;
    @BindView(R.id.scrollView) ScrollView scrollView;

    @BindView(R.id.online) CheckBox online;
    @BindView(R.id.today) CheckBox today;
    @BindView(R.id.thisWeek) CheckBox thisWeek;

    @BindView(R.id.durationRadioGroup) RadioGroup durationRadioGroup;

    @BindView(R.id.languagesSpinner) Spinner languagesSpinner;
    @BindView(R.id.selectedLanguages) TextView selectedLanguages;

    @BindView(R.id.interestsSpinner) Spinner interestsSpinner;
    @BindView(R.id.selectedInterests) TextView selectedInterests;

    @BindView(R.id.countriesSpinner) Spinner countriesSpinner;
    @BindView(R.id.selectedCountries) TextView selectedCountries;

    @BindView(R.id.selectedDate) TextView selectedDate;

    @BindView(R.id.genderRadioGroup) RadioGroup genderRadioGroup;
    @BindView(R.id.genderMale) CheckBox genderMale;
    @BindView(R.id.genderFemale) CheckBox genderFemale;

    @BindView(R.id.junior) CheckBox junior;
    @BindView(R.id.intermediate) CheckBox intermediate;
    @BindView(R.id.expert) CheckBox expert;

    @BindView(R.id.psychiatrist) CheckBox psychiatrist;
    @BindView(R.id.psychologist) CheckBox psychologist;

    @BindView(R.id.ratingBar) MaterialRatingBar ratingBar;

    @BindView(R.id.feesSlider) RangeSlider feesSlider;
    @BindView(R.id.currency) TextView currency;

    @BindView(R.id.duration30) CheckBox duration30;
    @BindView(R.id.duration60) CheckBox duration60;

    @BindView(R.id.acceptsPromoRadioGroup) RadioGroup acceptsPromoRadioGroup;
    @BindView(R.id.acceptsBundlesRadioGroup) RadioGroup acceptsBundlesRadioGroup;

    /**
     * Adapter of whichever multi-select picker was opened last. Each of the three pickers replaces
     * it, and their selection listeners read this field to get the chosen indices.
     */
    public MultiSelectSpinnerAdapter selectionDialog;

    /**
     * Working filter. Picker listeners and the date dialog edit it as choices are made,
     * onApplyPressed writes the other controls into it, and populateFilterViews reads it when the
     * view is built; it stays an empty filter when setFilter is never called.
     */
    public TherapistsFilter filter = new TherapistsFilter();
    public FilterListener listener;

    /**
     * Read once in initializeViews, so it has to be set before the view is created.
     */
    public boolean hideAvailability = false;

    //region Private methods
    private void loadLanguages() {
        // The loading dialog shown here is hidden in onLanguagesRetrieved whatever the outcome;
        // countries and categories use the same pairing.
        getDialogHelper().showLoadingDialog(getContext());

        GeneralManager manager = new GeneralManager(getContext());
        // Passes this dialog as the LanguagesRetrieved callback, so the result arrives in
        // onLanguagesRetrieved.
        manager.getLanguages(FilterTherapistsV2Dialog.this);
    }

    private void loadCountries() {
        getDialogHelper().showLoadingDialog(getContext());

        GeneralManager manager = new GeneralManager(getContext());
        manager.getCountries(FilterTherapistsV2Dialog.this);
    }

    private void loadCategories() {
        getDialogHelper().showLoadingDialog(getContext());

        GeneralManager manager = new GeneralManager(getContext());
        manager.getCategories(FilterTherapistsV2Dialog.this);
    }
    /**
     * Writes the stored filter into the controls; it runs once from onCreateView after binding, so
     * every bound view exists. Nullable Boolean fields show as unchecked when null.
     */
    private void populateFilterViews() {
        // filter is a public field and may have been set to null directly, so an empty filter
        // replaces it before any getter is called.
        if (filter == null) {
            filter = new TherapistsFilter();
        }

        online.setChecked(filter.getOnline() != null ? filter.getOnline() : false);

        today.setChecked(filter.getToday() != null ? filter.getToday() : false);
        thisWeek.setChecked(filter.getThisWeek() != null ? filter.getThisWeek() : false);

        // serviceThirty is tested first, so a filter with both durations true shows 30 minutes;
        // with neither set the all option is chosen.
        if (filter.getServiceThirty() != null && filter.getServiceThirty()) {
            durationRadioGroup.check(R.id.mins30);
        } else if (filter.getServiceSixty() != null && filter.getServiceSixty()) {
            durationRadioGroup.check(R.id.mins60);
        } else {
            durationRadioGroup.check(R.id.durationAll);
        }

        if (filter.getGender() != null) {
            // Gender is comma-separated text; for example female,male contains male and selects
            // the male button, because male is checked before female.
            List<String> gender = new ArrayList<String>(Arrays.asList(filter.getGender().split(",")));

            if (gender.contains("male")) {
                genderRadioGroup.check(R.id.male);
            } else if (gender.contains("female")) {
                genderRadioGroup.check(R.id.female);
            } else {
                genderRadioGroup.check(R.id.genderAll);
            }

        } else {
            genderRadioGroup.check(R.id.genderAll);
        }

        // Each box reflects whether its token is in the comma list, so junior,expert checks junior
        // and expert and clears intermediate; a null value leaves the boxes as the layout set
        // them.
        if (filter.getYearsOfExperience() != null) {
            List<String> years = new ArrayList<String>(Arrays.asList(filter.getYearsOfExperience().split(",")));
            junior.setChecked(years.contains("junior"));
            intermediate.setChecked(years.contains("intermediate"));
            expert.setChecked(years.contains("expert"));
        }

        if (filter.getCanPrescribeMedication() != null) {
            List<String> prescribe = new ArrayList<String>(Arrays.asList(filter.getCanPrescribeMedication().split(",")));
            psychiatrist.setChecked(prescribe.contains("psychiatrist"));
            psychologist.setChecked(prescribe.contains("psychologist"));
        }

        // A null rating shows as zero stars, matching onApplyPressed, which stores zero stars as
        // null.
        ratingBar.setRating(filter.getRating() != null ? filter.getRating() : 0);
        currency.setText(filter.getCurrency());
        // Without a currency the currency label is hidden entirely.
        currency.setVisibility(filter.getCurrency() == null ? View.GONE : View.VISIBLE);

        // Each name is prefixed with a comma and space, then the first separator is removed:
        // categories A and B build ", A, B" and display "A, B", and an empty list displays
        // nothing. The language, country and picker summaries are built the same way.
        String categories = "";
        for (Category category : filter.getCategories()) {
            categories += ", " + category.getName();
        }
        selectedInterests.setText(categories.replaceFirst(", ", ""));

        String languages = "";
        for (Language language : filter.getLanguages()) {
            languages += ", " + language.getLanguage();
        }
        selectedLanguages.setText(languages.replaceFirst(", ", ""));

        String countries = "";
        for (Country country : filter.getCountries()) {
            countries += ", " + country.getName();
        }
        selectedCountries.setText(countries.replaceFirst(", ", ""));

        String date = "";
        // Stored dates are yyyy-MM-dd text shown as dd/MM/yyyy; the end date is appended after a
        // dash only when present.
        if (filter.getAvailableFrom() != null) {
            date += DateHelper.reformatDateString(filter.getAvailableFrom(), "yyyy-MM-dd", "dd/MM/yyyy",
                    false, true);
            if (filter.getAvailableTo() != null) {
                date += " - " + DateHelper.reformatDateString(filter.getAvailableTo(), "yyyy-MM-dd", "dd/MM/yyyy",
                        false, true);
            }

            // With a stored date but neither today nor this week set, the online, today and
            // this-week boxes are all cleared, the same thing that choosing dates in
            // onSelectDatePressed does.
            if ((filter.getToday() != null && filter.getToday()) || (filter.getThisWeek() != null && filter.getThisWeek())) {

            } else {
                today.setChecked(false);
                thisWeek.setChecked(false);
                online.setChecked(false);
            }
        }
        selectedDate.setText(date);

        // Fees reach the slider only when both bounds exist; otherwise it keeps its layout values.
        // onApplyPressed stores both as null when the thumbs sit at the slider ends.
        if (filter.getServiceFeesFrom() != null && filter.getServiceFeesTo() != null) {
            feesSlider.setValues((float) filter.getServiceFeesFrom().intValue(), (float) filter.getServiceFeesTo().intValue());
        }

        // A null promo or bundle flag leaves its radio group untouched.
        if (filter.getAcceptsPromo() != null) {
            acceptsPromoRadioGroup.check(filter.getAcceptsPromo() ? R.id.acceptsPromo : R.id.doesNotAcceptPromo);
        }

        if (filter.getBundleEnabled() != null) {
            acceptsBundlesRadioGroup.check(filter.getBundleEnabled() ? R.id.acceptsBundles : R.id.doesNotAcceptBundles);
        }
    }

    private void initializeViews() {
        // Thumb labels show the value truncated to an int, so 149.6 shows as 149.
        feesSlider.setLabelFormatter(new LabelFormatter() {
            @Override
            public @NonNull String getFormattedValue(float value) {
                return String.valueOf((int)value);
            }
        });

        availabilityAndDate.setVisibility(hideAvailability ? View.GONE : View.VISIBLE);

        // Runs on every scroll and compares the visible rectangle of the scroll view with the
        // vertical span of the fees slider to pick its label behavior.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                Rect scrollBounds = new Rect();
                scrollView.getDrawingRect(scrollBounds);

                float top = feesSlider.getY();
                float bottom = top + feesSlider.getHeight();

                // Label behavior 3 while the slider is fully on screen, 1 otherwise
                if (scrollBounds.top < top && scrollBounds.bottom > bottom) {
                    feesSlider.setLabelBehavior(3);
                } else {
                    feesSlider.setLabelBehavior(1);
                }

                // Requests a redraw so the slider is drawn with the label behavior just set.
                feesSlider.invalidate();
            }
        });
    }
    //endregion

    //region Public methods
    public FilterTherapistsV2Dialog setHideAvailability(boolean hideAvailability) {
        // Each setter returns this so calls can be chained before the dialog is shown.
        this.hideAvailability = hideAvailability;

        return this;
    }

    public FilterTherapistsV2Dialog setListener(FilterListener listener) {
        this.listener = listener;

        return this;
    }

    public FilterTherapistsV2Dialog setFilter(TherapistsFilter filter) {
        // Stores filter.clone() rather than the caller's reference; passing null throws a
        // NullPointerException here.
        this.filter = filter.clone();

        return this;
    }
    //endregion

    //region Overridden methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initializeViews and populateFilterViews, which both use the
        // bound views; attachToRoot is false because the fragment returns the view for the
        // framework to attach.
        View view = inflater.inflate(R.layout.dialog_filter_therapists_v2, container, false);

        ButterKnife.bind(this, view);
        initializeViews();
        populateFilterViews();

        return view;
    }
    //endregion

    //region Listener methods
    @Override
    public void onLanguagesRetrieved(ArrayList<Language> list, boolean success, String error) {
        // Hidden before either branch so the loading dialog never stays up after a response.
        getDialogHelper().hideLoadingDialog();

        // Only a successful, non-null list is cached, so onSelectLanguagesPressed then finds it
        // set and opens the picker instead of fetching again.
        if (success && list != null) {
            getCApp().setLanguages(list);
            onSelectLanguagesPressed(null);
        } else {
            // The manager's error text becomes the dialog message under a generic failure title.
            getDialogHelper().showErrorDialog(getContext(),
                    StringHelper.getString(R.string.errorFailed),
                    error);
        }
    }

    @Override
    public void onCategoriesRetrieved(ArrayList<Category> list, boolean success, String error) {
        getDialogHelper().hideLoadingDialog();

        if (success && list != null) {
            getCApp().setCategories(list);
            onSelectInterestsPressed(null);
        } else {
            getDialogHelper().showErrorDialog(getContext(),
                    StringHelper.getString(R.string.errorFailed),
                    error);
        }
    }

    @Override
    public void onCountriesRetrieved(ArrayList<Country> list, boolean success, String error) {
        getDialogHelper().hideLoadingDialog();

        if (success && list != null) {
            getCApp().setCountries(list);
            onSelectCountriesPressed(null);
        } else {
            getDialogHelper().showErrorDialog(getContext(),
                    StringHelper.getString(R.string.errorFailed),
                    error);
        }
    }
    //endregion

    //region Clicks
    @OnClick(R.id.close)
    public void onClosePressed(View view) {
        dismiss();
    }

    @OnClick(R.id.clearAll)
    public void onClearAllPressed(View view) {
        // Builds a new filter that keeps only the therapist name and currency, dropping every
        // other criterion; without a listener nothing is reported, but the dialog still closes.
        if (listener != null) {
            TherapistsFilter filter = new TherapistsFilter();
            filter.setTherapistName(this.filter.getTherapistName());
            filter.setCurrency(this.filter.getCurrency());

            listener.apply(filter);
        }
        dismiss();
    }

    @OnClick(R.id.apply)
    public void onApplyPressed(View view) {
        // Unchecked boxes store null, not false, so only a checked box sends a value.
        filter.setOnline(online.isChecked() ? true : null);

        filter.setToday(today.isChecked() ? true : null);
        filter.setThisWeek(thisWeek.isChecked() ? true : null);

        // At most one duration flag becomes true and the other is nulled; the all option and a
        // group with nothing checked (id -1) both null the two flags.
        switch (durationRadioGroup.getCheckedRadioButtonId()) {
            case R.id.mins30:
                filter.setServiceThirty(true);
                filter.setServiceSixty(null);
                break;
            case R.id.mins60:
                filter.setServiceThirty(null);
                filter.setServiceSixty(true);
                break;
            case R.id.durationAll:
            default:
                filter.setServiceThirty(null);
                filter.setServiceSixty(null);
                break;
        }

        // The list never holds more than one entry, so the joined value is female, male or null;
        // the all option leaves it empty.
        ArrayList<String> gender = new ArrayList<>();
        switch (genderRadioGroup.getCheckedRadioButtonId()) {
            case R.id.female:
                gender.add("female");
                break;
            case R.id.male:
                gender.add("male");
                break;
        }
        filter.setGender(gender.isEmpty() ? null : Utils.joinArray(gender, ","));

        // Checked levels are joined in a fixed order: junior and expert checked give
        // junior,expert, which populateFilterViews splits back. No box checked gives null.
        ArrayList<String> years = new ArrayList<>();
        if (junior.isChecked()) {
            years.add("junior");
        }
        if (intermediate.isChecked()) {
            years.add("intermediate");
        }
        if (expert.isChecked()) {
            years.add("expert");
        }
        filter.setYearsOfExperience(years.isEmpty() ? null : Utils.joinArray(years, ","));

        ArrayList<String> prescribe = new ArrayList<>();
        if (psychiatrist.isChecked()) {
            prescribe.add("psychiatrist");
        }
        if (psychologist.isChecked()) {
            prescribe.add("psychologist");
        }
        filter.setCanPrescribeMedication(prescribe.isEmpty() ? null : Utils.joinArray(prescribe, ","));

        // Zero stars means no rating constraint and is stored as null.
        filter.setRating(ratingBar.getRating() != 0 ? ratingBar.getRating() : null);

        // Thumb values are truncated to int before being compared with the float bounds. On a
        // slider from 0 to 1000, thumbs at 0 and 1000 send no fee bounds, while thumbs at 100.7
        // and 1000 send 100 and 1000.
        if (feesSlider.getValues().get(0).intValue() == feesSlider.getValueFrom() &&
            feesSlider.getValues().get(1).intValue() == feesSlider.getValueTo()) {
            filter.setServiceFeesFrom(null);
            filter.setServiceFeesTo(null);
        } else {
            filter.setServiceFeesFrom(feesSlider.getValues().get(0).intValue());
            filter.setServiceFeesTo(feesSlider.getValues().get(1).intValue());
        }

        // Three states: the yes button gives true, the no button gives false, and no checked
        // button gives null; bundles follow the same rule.
        switch (acceptsPromoRadioGroup.getCheckedRadioButtonId()) {
            case R.id.acceptsPromo:
                filter.setAcceptsPromo(true);
                break;
            case R.id.doesNotAcceptPromo:
                filter.setAcceptsPromo(false);
                break;
            default:
                filter.setAcceptsPromo(null);
                break;
        }

        switch (acceptsBundlesRadioGroup.getCheckedRadioButtonId()) {
            case R.id.acceptsBundles:
                filter.setBundleEnabled(true);
                break;
            case R.id.doesNotAcceptBundles:
                filter.setBundleEnabled(false);
                break;
            default:
                filter.setBundleEnabled(null);
                break;
        }

        // The working filter itself is passed, already holding the languages, categories,
        // countries and dates written by the pickers and the date dialog.
        if (listener != null) {
            listener.apply(filter);
        }
        dismiss();
    }

    @OnClick(R.id.languagesSpinner)
    public void onSelectLanguagesPressed(View view) {
        if (getCApp().getLanguages() == null) {
            loadLanguages();
            return;
        }

        final ArrayList<Language> languages = getCApp().getLanguages();
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<Integer> selected = new ArrayList<>();
        // Builds parallel display names and pre-selected indices. Pre-selection uses List.contains
        // and so depends on Language equality; if the filter holds the third language, index 2 is
        // pre-selected.
        for (int i = 0; i < languages.size(); i++) {
            strings.add(languages.get(i).getLanguage());
            if (filter.getLanguages().contains(languages.get(i))) {
                selected.add(i);
            }
        }
        selectionDialog = new MultiSelectSpinnerAdapter(getContext(), strings, selected);
        selectionDialog.setSelectionListener(new MultiSelectSpinnerAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(String position, int positionIndex) {
                filter.getLanguages().clear();
                for(int i = 0; i < selectionDialog.getSelectedPositions().size(); i++) {
                    filter.getLanguages().add(languages.get(selectionDialog.getSelectedPositions().get(i)));
                }

                String result = "";
                for (Language language : filter.getLanguages()) {
                    result += ", " + language.getLanguage();
                }
                selectedLanguages.setText(result.replaceFirst(", ", ""));
            }
        });
        languagesSpinner.setAdapter(selectionDialog);
        // Clicking the spinner from code opens the dropdown right after the adapter is set, so one
        // tap or a finished load leads straight to the picker.
        languagesSpinner.performClick();
    }

    @OnClick(R.id.interestsSpinner)
    public void onSelectInterestsPressed(View view) {
        if (getCApp().getCategories() == null) {
            loadCategories();
            return;
        }

        final ArrayList<Category> categories = getCApp().getCategories();
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            strings.add(categories.get(i).getName());
            if (filter.getCategories().contains(categories.get(i))) {
                selected.add(i);
            }
        }
        selectionDialog = new MultiSelectSpinnerAdapter(getContext(), strings, selected);
        selectionDialog.setSelectionListener(new MultiSelectSpinnerAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(String position, int positionIndex) {
                filter.getCategories().clear();
                for(int i = 0; i < selectionDialog.getSelectedPositions().size(); i++) {
                    filter.getCategories().add(categories.get(selectionDialog.getSelectedPositions().get(i)));
                }

                String result = "";
                for (Category category : filter.getCategories()) {
                    result += ", " + category.getName();
                }
                selectedInterests.setText(result.replaceFirst(", ", ""));
            }
        });
        interestsSpinner.setAdapter(selectionDialog);
        interestsSpinner.performClick();
    }

    @OnClick(R.id.countriesSpinner)
    public void onSelectCountriesPressed(View view) {
        if (getCApp().getCountries() == null) {
            loadCountries();
            return;
        }

        final ArrayList<Country> countries = getCApp().getCountries();
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
            strings.add(countries.get(i).getName());
            if (filter.getCountries().contains(countries.get(i))) {
                selected.add(i);
            }
        }

        selectionDialog = new MultiSelectSpinnerAdapter(getContext(), strings, selected);
        selectionDialog.setSelectionListener(new MultiSelectSpinnerAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(String position, int positionIndex) {
                filter.getCountries().clear();
                for (int i = 0; i < selectionDialog.getSelectedPositions().size(); i++) {
                    filter.getCountries().add(countries.get(selectionDialog.getSelectedPositions().get(i)));
                }

                String result = "";
                for (Country country : filter.getCountries()) {
                    result += ", " + country.getName();
                }
                selectedCountries.setText(result.replaceFirst(", ", ""));
            }
        });
        countriesSpinner.setAdapter(selectionDialog);
        countriesSpinner.performClick();
    }

    @OnClick(R.id.selectDate)
    public void onSelectDatePressed(View view) {
        // Opens FilterDateDialog with the stored bounds pre-set; its listener writes the chosen
        // dates into the filter immediately rather than on Apply.
        new FilterDateDialog().setDatesListener(new FilterDateDialog.DatesSelectedListener() {
            @Override
            public void onDatesSelected(List<CalendarDay> dates) {
                // An empty selection only clears both date bounds and the shown date, and returns.
                if (dates.isEmpty()) {
                    filter.setAvailableFrom(null);
                    filter.setAvailableTo(null);
                    selectedDate.setText("");
                    return;
                }

                // Any non-empty choice clears the online, today and this-week boxes; a single date
                // that is today rechecks today below.
                today.setChecked(false);
                thisWeek.setChecked(false);
                online.setChecked(false);

                if (dates.size() == 1) {
                    // The month is passed one lower than CalendarDay reports, so a CalendarDay
                    // month of 3 reaches getDate as 2.
                    Date from = DateHelper.getDate(dates.get(0).getYear(),
                            dates.get(0).getMonth() - 1,
                            dates.get(0).getDay());

                    // Stored text is formatted with Locale.US so it does not follow the device
                    // locale; the shown text is formatted with no locale given.
                    filter.setAvailableFrom(
                            DateHelper.formatDate(from, "yyyy-MM-dd", Locale.US));
                    // A single date clears any earlier end bound.
                    filter.setAvailableTo(null);

                    selectedDate.setText(
                            DateHelper.formatDate(from, "dd/MM/yyyy"));

                    if (DateHelper.isToday(from)) {
                        today.setChecked(true);
                    }
                } else {
                    // With two or more dates only the first and last list entries become from and
                    // to; entries between them are ignored.
                    Date from = DateHelper.getDate(dates.get(0).getYear(),
                            dates.get(0).getMonth() - 1,
                            dates.get(0).getDay());

                    Date to = DateHelper.getDate(dates.get(dates.size() - 1).getYear(),
                            dates.get(dates.size() - 1).getMonth() - 1,
                            dates.get(dates.size() - 1).getDay());

                    filter.setAvailableFrom(
                            DateHelper.formatDate(from, "yyyy-MM-dd", Locale.US));
                    filter.setAvailableTo(
                            DateHelper.formatDate(to, "yyyy-MM-dd", Locale.US));

                    selectedDate.setText(DateHelper.formatDate(from, "dd/MM/yyyy") + " - " +
                            DateHelper.formatDate(to, "dd/MM/yyyy"));
                }
            }
        }).setDateRange(DateHelper.stringToDate(filter.getAvailableFrom(), "yyyy-MM-dd"),
                        DateHelper.stringToDate(filter.getAvailableTo(), "yyyy-MM-dd"))
            .show(getFragmentManager());
    }
    //endregion
}
