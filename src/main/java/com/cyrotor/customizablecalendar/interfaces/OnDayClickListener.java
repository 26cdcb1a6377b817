/*
 * Told of a tap on a current-month day, with its cell.
 */
package com.cyrotor.customizablecalendar.interfaces;

import android.view.View;

import com.cyrotor.customizablecalendar.models.Day;

public interface OnDayClickListener {
    void onDayClick(Day day, View itemView);
}
