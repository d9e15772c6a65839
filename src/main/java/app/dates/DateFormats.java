/*
 * Static date formatting helpers built on DateUtils2.
 */
package app.dates;

import java.util.Date;

import dates.DateUtils2;

/**
 * Display forms of a date: a short day label for graph periods and a full date for lists.
 */
public final class DateFormats {
    private DateFormats() {
    }

    /**
     * Day and abbreviated month, such as 5 Mar.
     */
    public static String format(Date date) {
        // "d" drops the leading zero, so day 5 prints as 5, not 05.
        return DateUtils2.format(DateUtils2.getFormatter("d MMM"), date);
    }

    public static String formatDate(Date date) {
        return DateUtils2.formatDay(date);
    }
}
