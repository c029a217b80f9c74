// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date fields and formatting; a null date means now. */
public class DateUtil {

    public static final String FORMAT_YMD = "yyyy-MM-dd";

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** Month in {@link Calendar} numbering (0 = January), ready for Calendar.set. */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH);
    }

    /** Day of the month, 1-31. */
    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /** The current time in the given SimpleDateFormat pattern. */
    public static String getCurDateStr(String pattern) {
        return date2Str(new Date(), pattern);
    }

    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date == null ? new Date() : date);
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }
}
