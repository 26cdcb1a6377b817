package helpers;

import com.alvelor.client.CApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting, parsing and comparison. Dates the user reads are written in the app language;
 * dates sent to the server are given an explicit Locale by the caller.
 */
public class DateHelper {

    private static Locale getAppLocale() {
        return CApp.getInstance() == null ? Locale.ENGLISH : new Locale(SharedPreferencesManager.getLanguage(CApp.getInstance()));
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * In the app language. A null date gives null.
     */
    public static String formatDate(Date date, String format) {
        return formatDate(date, format, getAppLocale());
    }

    public static String formatDate(Date date, String format, Locale locale) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format, locale).format(date);
    }

    /**
     * The calendar's date in English digits, so the text can also be sent to the server.
     */
    public static String getCurrentDateFormatted(String format, Calendar calendar) {
        return formatDate(calendar.getTime(), format, Locale.ENGLISH);
    }

    public static Date stringToDate(String date, String format) {
        return stringToDate(date, format, Locale.ENGLISH);
    }

    /**
     * Null when the text is null or does not match the format.
     */
    public static Date stringToDate(String date, String format, Locale locale) {
        try {
            return new SimpleDateFormat(format, locale).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the text in fromFormat and writes it in toFormat. With fromUtc the text is read as UTC
     * and shown in the device time zone. With localized, names and digits follow the app language,
     * else English. Text that cannot be read comes back unchanged.
     */
    public static String reformatDateString(String date, String fromFormat, String toFormat, boolean fromUtc, boolean localized) {
        SimpleDateFormat parser = new SimpleDateFormat(fromFormat, Locale.ENGLISH);
        if (fromUtc) {
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return formatDate(parser.parse(date), toFormat, localized ? getAppLocale() : Locale.ENGLISH);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Midnight of the given day. The month is zero-based, as in Calendar.MONTH.
     */
    public static Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public static boolean isSameYear(Date first, Date second) {
        return toCalendar(first).get(Calendar.YEAR) == toCalendar(second).get(Calendar.YEAR);
    }

    public static boolean isSameMonth(Date first, Date second) {
        return isSameYear(first, second) && toCalendar(first).get(Calendar.MONTH) == toCalendar(second).get(Calendar.MONTH);
    }

    public static boolean isSameDay(Date first, Date second) {
        return isSameYear(first, second) && toCalendar(first).get(Calendar.DAY_OF_YEAR) == toCalendar(second).get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    /**
     * Whole calendar months between the two, whichever comes first: Jan 31 and Feb 1 are one month
     * apart.
     */
    public static int getMonthsDifference(Calendar first, Calendar second) {
        return Math.abs((second.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + second.get(Calendar.MONTH) - first.get(Calendar.MONTH));
    }

    public static int getMonthsDifference(Date first, Date second) {
        return getMonthsDifference(toCalendar(first), toCalendar(second));
    }
}
