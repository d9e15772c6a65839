/*
 * Formats, parses and compares dates in the device's default time zone. Formatters are cached by
 * pattern in one static map, and the methods here that format or parse with a cached formatter
 * take the class lock first. Day arithmetic goes through truncateToDay, so daysBetween and compare
 * look only at local calendar days.
 */
package dates;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers. The formatters handed out by pattern are shared, so callers that format with them
 * lock this class first, as the static methods here do.
 */
public final class DateUtils2 {
    /**
     * XXX writes the zone offset as +hh:mm, or as Z for UTC, so text formatted with this pattern
     * always carries its offset.
     */
    private static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final Map<String, DateFormat> FORMATS = new HashMap<>();

    private DateUtils2() {
    }

    /**
     * The class lock makes the lookup and the insert one step, so two threads asking for a new
     * pattern at the same time end up with a single stored formatter.
     */
    public static synchronized DateFormat getFormatter(String pattern) {
        DateFormat format = FORMATS.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            FORMATS.put(pattern, format);
        }
        return format;
    }

    public static DateFormat getDateFormat(String pattern) {
        return getFormatter(pattern);
    }

    public static DateFormat dateFormat(String pattern) {
        return getFormatter(pattern);
    }

    /**
     * Taking the class lock here is what lets shared formatters be used from several threads,
     * because formatting through this method runs one call at a time.
     */
    public static synchronized String format(DateFormat format, Date date) {
        return format.format(date);
    }

    public static String formatDate(DateFormat format, Date date) {
        return format(format, date);
    }

    /**
     * The short form the service takes, such as 2024-03-31.
     */
    public static String formatDate(Date date) {
        // Builds its own formatter on each call, so it needs no lock. Locale.US keeps the output
        // independent of the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String formatDay(Date date) {
        return format(getFormatter("d MMM yyyy"), date);
    }

    public static String formatSectionDate(Date date) {
        return format(getFormatter("EEE, dd MMM yyyy"), date);
    }

    public static String formatSummaryDate(Date date) {
        return format(getFormatter("EEE, dd MMM yyyy"), date);
    }

    /**
     * Hours and minutes with the day half, such as 9:30 AM.
     */
    public static String formatTime(Date date) {
        return format(getFormatter("h:mm a"), date);
    }

    public static String formatIsoDateTime(Date date) {
        return format(isoFormat(), date);
    }

    public static String alvorioISO8601(Date date) {
        return formatIsoDateTime(date);
    }

    /**
     * Takes the same class lock as format because parsing also uses the shared ISO formatter. Text
     * that does not match the pattern throws ParseException.
     */
    public static synchronized Date parseIsoDateTime(String text) throws ParseException {
        return isoFormat().parse(text);
    }

    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static Date truncateToDay(Date date) {
        // Zeroes the time fields in the default zone, which gives local midnight of the same
        // calendar day. The Date passed in is not changed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Calendar days from start to end, negative when end is the earlier day; the times of day
     * are ignored.
     */
    public static int daysBetween(Date start, Date end) {
        // For 23:00 on one day and 01:00 two days later, both ends truncate to midnight, millis is
        // two days and the result is 2, even though only 26 hours passed.
        long millis = truncateToDay(end).getTime() - truncateToDay(start).getTime();
        // Rounded, so a day that a clock change made 23 or 25 hours long still counts as one.
        return (int) Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
    }

    public static long minutesBetween(Date start, Date end) {
        // The millisecond difference is divided and truncated toward zero, so 90 seconds gives 1
        // and minus 90 seconds gives -1.
        return TimeUnit.MILLISECONDS.toMinutes(end.getTime() - start.getTime());
    }

    /**
     * Orders two dates by calendar day only.
     */
    public static int compare(Date first, Date second) {
        // Date.compareTo yields -1, 0 or 1. So 09:00 and 21:00 on the same local day give 0, while
        // 23:59 and 00:01 of the next day give -1.
        return truncateToDay(first).compareTo(truncateToDay(second));
    }

    public static int compareDates(Date first, Date second) {
        return compare(first, second);
    }

    public static ZonedDateTime toZonedDateTime(Date date) {
        return DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault());
    }

    private static synchronized DateFormat isoFormat() {
        DateFormat format = FORMATS.get(ISO_DATE_TIME);
        if (format == null) {
            format = new SimpleDateFormat(ISO_DATE_TIME, Locale.US);
            FORMATS.put(ISO_DATE_TIME, format);
        }
        return format;
    }
}
