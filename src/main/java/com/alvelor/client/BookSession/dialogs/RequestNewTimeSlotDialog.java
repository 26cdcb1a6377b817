/*
 * Lets the user pick a date, a duration segment and a time for a new time slot request. The date
 * view keeps two forms of the chosen day: its text shows dd/MM/yyyy for the user and its tag holds
 * yyyy-MM-dd. Both are set together from one Calendar. The date starts as today and is replaced
 * through a system date picker. Confirming closes the dialog and opens RequestedTimeSlotsActivity
 * with the host activity's intent extras copied over.
 */
package com.alvelor.client.BookSession.dialogs;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bruce.pickerview.TimePickerView;
import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.BookSession.v1.RequestedTimeSlotsActivity;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.Calendar;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class RequestNewTimeSlotDialog extends FullScreenDialogFragment {
    public RequestNewTimeSlotDialog() {
    }

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.durationSegment)
    SegmentedControl durationSegment;
    @BindView(R.id.timePickerView)
    TimePickerView timePickerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_request_new_time_slot, container, false);
        ButterKnife.bind(this,view);

        initializeViews();

        return view;
    }

    private void initializeViews() {
        // Selects the first duration segment so one is chosen before the user touches the control.
        durationSegment.setSelectedSegment(0);
        // One Calendar feeds both formats, so the displayed text and the tag name the same day.
        final Calendar change = Calendar.getInstance();
        String startDate = DateHelper.getCurrentDateFormatted("dd/MM/yyyy", change);
        date.setText(startDate);
        date.setTag(DateHelper.getCurrentDateFormatted("yyyy-MM-dd",change));
    }

    @OnClick(R.id.dateLayout)
    public void onSelectDatePressed(View view) {
        //create calendar object
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, not on the date currently shown.
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        //date picker dialog
        DatePickerDialog picker = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Starts from now and overwrites only year, month and day; the picker's
                        // month is zero-based, the same as Calendar.MONTH.
                        Calendar change = Calendar.getInstance();
                        change.set(Calendar.YEAR, year);
                        change.set(Calendar.MONTH, monthOfYear);
                        change.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String dateFormatted = DateHelper.getCurrentDateFormatted("dd/MM/yyyy", change);
                        date.setText(dateFormatted);

                        // The tag keeps the yyyy-MM-dd form alongside the displayed text.
                        date.setTag(DateHelper.getCurrentDateFormatted("yyyy-MM-dd",change));
                    }
                }, mYear, mMonth, mDay);
        picker.show();
    }

    @OnClick(R.id.confirmRequest)
    public void onChangePressed(View view) {
        this.date.getTag().toString();
        timePickerView.getSelectedTime().toString();

        dismiss();

        Intent intent = new Intent(getContext(), RequestedTimeSlotsActivity.class);
        // The new activity receives every extra from the intent of the activity hosting this
        // dialog.
        intent.putExtras(getActivity().getIntent());
        startActivity(intent);
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }
}
