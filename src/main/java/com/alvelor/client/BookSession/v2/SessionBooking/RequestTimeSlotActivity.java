/*
 * Lets the user request a time with a therapist by choosing a duration, a date and one of the
 * server's suggested slots. onCreate reads the permalink and profile from the intent. From then
 * on, each change of date or duration calls reloadTimeSlotSuggestions, which asks TherapistManager
 * for suggestions and shows a loading dialog. The suggestions callback replaces
 * timeSlotSuggestions and clears any chosen slot. The user then picks a slot from that list, which
 * enables submit. Submitting sends the request, and the result callback logs the attempt and then
 * shows either an error or a success dialog that closes the screen.
 */
package com.alvelor.client.BookSession.v2.SessionBooking;

import CustomView.dialogs.MultipleSelectionDialog.MultipleSelectionDialog;

import CustomViews.ShadowButton;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.v2.SessionBooking.dialogs.TimeSlotRequestSuccessDialog;
import com.alvelor.client.R;

import helpers.DateHelper;
import helpers.EventLoggers.EventLogger;
import helpers.StringHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import networking.beans.TherapistProfile;
import networking.beans.TimeSlotSuggestion;
import networking.interfaces.TimeSlotRequestSent;
import networking.interfaces.TimeSlotSuggestionsRetrieved;
import networking.managers.TherapistManager;
import networking.queries.RequestTimeSlotRequest;

public class RequestTimeSlotActivity extends BaseActivity implements TimeSlotSuggestionsRetrieved, TimeSlotRequestSent {
    /**
     * Intent extra keys that the caller must use for the therapist permalink and the serialized
     * profile.
     */
    public static final String PERMALINK_KEY = "PERMALINK";
    public static final String THERAPIST_PROFILE_KEY = "THERAPIST_PROFILE";
    public static final int TIME_SLOT_LIMIT = 300;

    @BindView(R.id.durationRadioGroup)
    public RadioGroup durationRadioGroup;
    @BindView(R.id.selectedDateLabel)
    public TextView selectedDateLabel;
    @BindView(R.id.selectedTimeSlotLabel)
    public TextView selectedTimeSlotLabel;
    @BindView(R.id.submitButton)
    public ShadowButton submitButton;

    public String permalink;
    public TherapistProfile therapistProfile;
    /**
     * Stays null until a date is picked; both the suggestion fetch and the submit button's enabled
     * state depend on it.
     */
    public Date selectedDate = null;
    public ArrayList<TimeSlotSuggestion> timeSlotSuggestions = new ArrayList<>();
    /**
     * Always one element of the current timeSlotSuggestions list or null; it is reset every time
     * the list is replaced.
     */
    public TimeSlotSuggestion selectedTimeSlot = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_time_slot);
        ButterKnife.bind(this);
        // If this extra is missing, permalink is null, and both reload and submit return without
        // contacting the server.
        this.permalink = getIntent().getStringExtra(PERMALINK_KEY);
        // The profile is read only when logging, for the therapist's online status, and may be
        // null.
        this.therapistProfile = (TherapistProfile) getIntent().getSerializableExtra(THERAPIST_PROFILE_KEY);
        // Changing the duration refetches the suggestions, because they depend on the duration as
        // well as the date.
        setupDurationListener();
    }

    private void setupDurationListener() {
        durationRadioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        reloadTimeSlotSuggestions();
                    }
                });
    }

    @OnClick(R.id.dateLayout)
    public void onSelectDatePressed(View view) {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the previously chosen date, or on today if no date has been chosen
        // yet.
        if (selectedDate != null) calendar.setTime(selectedDate);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // c starts at the current moment, so it keeps the current time of day;
                        // only its year, month and day matter, because both the label and the
                        // query format the date only.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        selectedDate = c.getTime();
                        selectedDateLabel.setText(DateHelper.formatDate(selectedDate, "dd/MM/yyyy"));
                        reloadTimeSlotSuggestions();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable day is now, so past dates cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    @OnClick(R.id.timeSlotLayout)
    public void onSelectTimeSlotPressed(View view) {
        // An empty list means either that no date has been picked yet (the tap is silently
        // ignored) or that the fetch found nothing (a warning is shown).
        if (timeSlotSuggestions.isEmpty()) {
            if (selectedDate != null) {
                getDialogHelper().showWarningDialog(this, StringHelper.getString(R.string.errorFailed), StringHelper.getString(R.string.noTimeSlotsAvailable));
            }
            return;
        }
        // The current choice is formatted exactly like each item below, as start, dash, end time.
        String selected = selectedTimeSlot != null
                ? selectedTimeSlot.getSlotTime() + " — " + selectedTimeSlot.getSlotEndTime()
                : null;
        // items keeps the same order as timeSlotSuggestions, so the index returned by the dialog
        // maps straight back to a suggestion.
        ArrayList<String> items = new ArrayList<>();
        for (TimeSlotSuggestion s : timeSlotSuggestions) {
            items.add(s.getSlotTime() + " — " + s.getSlotEndTime());
        }
        // The limit of 1 plus the mandatory flag turn the multi-select dialog into a single
        // required choice.
        new MultipleSelectionDialog()
                .setLimit(1)
                .setItems(items)
                .setSelected(selected)
                .setTitle(getString(R.string.selectTimeslot))
                .setShowSearchBar(true)
                .setMandatory(true)
                .setItemsSelected(new MultipleSelectionDialog.ItemsSelected() {
                    @Override
                    public void onItemsSelected(ArrayList<String> items, ArrayList<Integer> selectedIndexes) {
                        if (selectedIndexes.isEmpty()) return;
                        selectedTimeSlot = timeSlotSuggestions.get(selectedIndexes.get(0));
                        selectedTimeSlotLabel.setText(selectedTimeSlot.getSlotTime() + " — " + selectedTimeSlot.getSlotEndTime());
                        updateSubmitButton();
                    }
                })
                .show(this);
    }

    @OnClick(R.id.submitButton)
    public void onSubmitPressed(View view) {
        // Does nothing if there is no permalink or no chosen slot; the disabled button normally
        // prevents reaching this point.
        if (permalink == null || selectedTimeSlot == null) return;
        // The 30-minute radio button sends duration code 2; any other checked id, including -1
        // when nothing is checked, sends 1.
        int durationType = durationRadioGroup.getCheckedRadioButtonId() == R.id.mins30 ? 2 : 1;
        RequestTimeSlotRequest request = new RequestTimeSlotRequest(selectedTimeSlot.getDateTime(), durationType);
        getDialogHelper().showLoadingDialog(this);
        new TherapistManager(this).requestTimeSlot(permalink, request, this);
    }

    @Override
    public void onTimeSlotRequestSent(boolean success, String error) {
        // The loading dialog is hidden before either outcome is handled, so it never stays on top
        // of the result.
        getDialogHelper().hideLoadingDialog();
        // Both successes and failures are logged, before the result is shown.
        logTimeSlotRequest(success);
        if (!success) {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), error);
            return;
        }
        // On success the screen stays open until the user dismisses this dialog, which then calls
        // finish().
        new TimeSlotRequestSuccessDialog()
                .setDoneListener(new TimeSlotRequestSuccessDialog.DoneListener() {
                    @Override
                    public void onDone() {
                        finish();
                    }
                })
                .show(this);
    }

    @Override
    public void onTimeSlotSuggestionsRetrieved(int serviceId, String date,
                                               ArrayList<TimeSlotSuggestion> timeSlotSuggestions,
                                               boolean success, String error) {
        getDialogHelper().hideLoadingDialog();
        // A null list counts as failure; the previous suggestions and selection no longer match the
        // chosen date and duration, so they are cleared.
        if (!success || timeSlotSuggestions == null) {
            this.timeSlotSuggestions = new ArrayList<>();
            this.selectedTimeSlot = null;
            selectedTimeSlotLabel.setText("");
            updateSubmitButton();
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), error);
            return;
        }
        // The old selection is cleared because its index referred to the previous list, which may
        // differ for the new date or duration.
        this.timeSlotSuggestions = timeSlotSuggestions;
        this.selectedTimeSlot = null;
        selectedTimeSlotLabel.setText("");
        updateSubmitButton();
    }

    public final void updateSubmitButton() {
        // Enabled only when both a date and a slot are set; for example, after a date change the
        // slot is null until the user picks again, so the button stays disabled.
        submitButton.setEnabled(selectedDate != null && selectedTimeSlot != null);
    }

    public final void reloadTimeSlotSuggestions() {
        // Runs before the early return, so the button state is refreshed even when no fetch
        // follows.
        updateSubmitButton();
        if (permalink == null || selectedDate == null) return;
        // Uses the same radio-to-code mapping as onSubmitPressed, so the suggestions and the
        // request share one duration.
        int durationType = durationRadioGroup.getCheckedRadioButtonId() == R.id.mins30 ? 2 : 1;
        getDialogHelper().showLoadingDialog(this);
        new TherapistManager(this).getTimeSlotSuggestions(
                permalink,
                durationType,
                DateHelper.formatDate(selectedDate, "yyyy-MM-dd", Locale.ENGLISH),
                this
        );
    }

    public final void logTimeSlotRequest(boolean success) {
        // Nothing is logged without a chosen slot and its dateTime, because the date and time
        // fields come from it.
        if (selectedTimeSlot == null || selectedTimeSlot.getDateTime() == null) return;
        String permalink = this.permalink;
        String onlineStatus = null;
        if (therapistProfile != null && therapistProfile.getTherapist() != null) {
            onlineStatus = therapistProfile.getTherapist().isOnline() ? "Online" : "Offline";
        }
        Integer totalMinutes = selectedTimeSlot.getSlotDuration();
        String dateTime = selectedTimeSlot.getDateTime();
        // Split into date and time parts
        String[] parts = dateTime.split(" ");
        // A value such as "<date> <time>" splits into its date and time parts; a value with no
        // space leaves both null, and anything after the second part is dropped.
        String date = parts.length > 1 ? parts[0] : null;
        String time = parts.length > 1 ? parts[1] : null;
        // onlineStatus stays null when the profile or its therapist is missing.
        EventLogger.requestTimeSlot(this, success, permalink, onlineStatus, totalMinutes, date, time);
    }
}
