package com.cyrotor.customizablecalendar.interfaces;

/**
 * The month is zero-based, as in Calendar.MONTH.
 */
public interface OnMonthChangeListener {
    void onMonthChanged(int month, int year);
}
