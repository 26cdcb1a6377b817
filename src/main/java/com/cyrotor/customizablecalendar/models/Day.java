/*
 * Holds a calendar date as day, zero-based month and year, plus an optional tag saying which month
 * of a grid it falls in. Its date checks rebuild a Calendar from the current moment with only the
 * three fields replaced.
 */
package com.cyrotor.customizablecalendar.models;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class Day {

    /**
     * Month follows Calendar.MONTH numbering, so 0 is January; toString adds one for display.
     */
    private int day, month, year;
    /**
     * Left null when the three-argument constructor is used.
     */
    private DayType dayType;

    public enum DayType {
        CURRENT_MONTH,
        NEXT_MONTH,
        PREVIOUS_MONTH,
    }

    public Day(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public Day(int day, int month, int year, DayType dayType) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.dayType = dayType;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public DayType getDayType() {
        return dayType;
    }

    /**
     * The calendar keeps the current time of day; only year, month and day are overwritten.
     */
    public boolean isToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return DateUtils.isToday(calendar.getTimeInMillis());
    }

    public boolean isBeforeToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Today is ruled out first because the first calendar was taken slightly before the second
        // getInstance, so comparing alone would call today earlier.
        if (DateUtils.isToday(calendar.getTimeInMillis()))
            return false;
        return calendar.compareTo(Calendar.getInstance()) < 0;
    }

    @Override
    public String toString() {
        // Month 0, day 5 gives "...-01-05"; both parts are zero-padded to two digits.
        return year + "-" + ((month + 1) < 10 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
    }

    @Override
    public boolean equals(Object obj) {
        // Only day, month and year are compared; dayType is ignored, so the same date from
        // different grid positions counts as equal.
        if (obj != null && obj instanceof Day)
        {
            Day day1 = (Day)obj;
            return day1.getDay() == day && day1.getMonth() == month && day1.getYear() == year;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal days always hash alike.
        return (year * 31 + month) * 31 + day;
    }

    /**
     * The returned Date carries the current time of day, not midnight.
     */
    public Date getDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }
}
