package com.cyrotor.customizablecalendar.interfaces;

import android.view.View;

import com.cyrotor.customizablecalendar.models.Day;

/**
 * Draws one day cell. Called whenever a cell is shown or the calendar data changes.
 */
public interface OnDayRenderListener {
    void onDayRendered(Day day, View itemView, boolean selected);
}
