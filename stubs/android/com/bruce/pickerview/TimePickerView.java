// Stand-in for the brucetoo PickerView library (not served here): only the members this app calls.
// An hour and minute picker; getSelectedTime() gives the picked time as "HH:mm".
package com.bruce.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

import java.util.Locale;

public class TimePickerView extends TimePicker {
    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIs24HourView(true);
    }

    public String getSelectedTime() {
        return String.format(Locale.US, "%02d:%02d", getCurrentHour(), getCurrentMinute());
    }
}
