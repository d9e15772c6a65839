/*
 * Forwards every call to DateUtils2 unchanged, so code using either class shares the same cached
 * formatters, the same class lock and the same day arithmetic. compareDays and daysBetween ignore
 * the time of day because DateUtils2 cuts both dates to local midnight first. timeBetween returns
 * whole minutes.
 */
package dates;

import java.text.DateFormat;
import java.util.Date;

/**
 * Date helpers that share their formats with DateUtils2.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static DateFormat getFormat(String pattern) {
        return DateUtils2.getFormatter(pattern);
    }

    public static String format(DateFormat format, Date date) {
        return DateUtils2.format(format, date);
    }

    /**
     * The date and time in the form the service takes.
     */
    public static String format(Date date) {
        return DateUtils2.formatIsoDateTime(date);
    }

    public static String formatTime(Date date) {
        return DateUtils2.formatTime(date);
    }

    /**
     * 0 when both fall on the same calendar day, otherwise the sign of their order.
     */
    public static int compareDays(Date first, Date second) {
        return DateUtils2.compare(first, second);
    }

    public static int daysBetween(Date start, Date end) {
        return DateUtils2.daysBetween(start, end);
    }

    public static long timeBetween(Date start, Date end) {
        return DateUtils2.minutesBetween(start, end);
    }
}
