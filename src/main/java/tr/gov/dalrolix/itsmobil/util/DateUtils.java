/*
 * Converts between dates and text with patterns in the default locale, and compares dates by
 * calendar day in the default time zone. isSameDay checks year and day of year, and getDayDiff
 * uses it as a shortcut before counting day-of-year offsets across years, so both ignore the time
 * of day.
 */
package tr.gov.dalrolix.itsmobil.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Returns null instead of throwing when the text does not match the pattern or the pattern is
     * invalid. A new formatter is made on each call, so no formatter instance is shared between
     * threads.
     */
    public static Date parse(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty string on any failure, such as an invalid pattern.
     */
    public static String format(Date date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        final boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        final boolean sameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        return sameYear && sameDay;
    }

    /**
     * Counts calendar-day boundaries between the two dates and returns a non-negative count
     * whichever date is earlier. Across years it adds the days left in the earlier year, the full
     * length of each year in between, and the day of year in the later year. For example, 31 Dec
     * 2022 to 1 Jan 2023 adds 1 for the later year and 365 - 365 = 0 for the earlier one, giving
     * 1.
     */
    public static int getDayDiff(Date date1, Date date2) {
        if (isSameDay(date1, date2)) return 0;
        if (date2.after(date1)) {
            Calendar low = Calendar.getInstance();
            Calendar high = Calendar.getInstance();
            low.setTime(date1);
            high.setTime(date2);
            final int lowYear = low.get(Calendar.YEAR);
            final int highYear = high.get(Calendar.YEAR);
            if (lowYear == highYear) return high.get(Calendar.DAY_OF_YEAR) - low.get(Calendar.DAY_OF_YEAR);
            int diff = 0;
            boolean checked = false;
            for (int i = 0; i <= highYear - lowYear; i++) {
                final boolean sameYear = high.get(Calendar.YEAR) == low.get(Calendar.YEAR);
                final int daysOfYear = high.getActualMaximum(Calendar.DAY_OF_YEAR);
                if (sameYear) {
                    diff += (high.getActualMaximum(Calendar.DAY_OF_YEAR) - low.get(Calendar.DAY_OF_YEAR));
                } else if (checked) {
                    diff += daysOfYear;
                } else {
                    diff += high.get(Calendar.DAY_OF_YEAR);
                    checked = true;
                }
                high.add(Calendar.YEAR, -1);
            }
            return diff;
        } else {
            Calendar low = Calendar.getInstance();
            Calendar high = Calendar.getInstance();
            low.setTime(date2);
            high.setTime(date1);
            final int lowYear = low.get(Calendar.YEAR);
            final int highYear = high.get(Calendar.YEAR);
            if (lowYear == highYear) return high.get(Calendar.DAY_OF_YEAR) - low.get(Calendar.DAY_OF_YEAR);
            int diff = 0;
            boolean checked = false;
            for (int i = 0; i <= highYear - lowYear; i++) {
                final boolean sameYear = low.get(Calendar.YEAR) == high.get(Calendar.YEAR);
                final int daysOfYear = low.getActualMaximum(Calendar.DAY_OF_YEAR);
                if (sameYear) {
                    diff += high.get(Calendar.DAY_OF_YEAR);
                } else if (checked) {
                    diff += daysOfYear;
                } else {
                    diff += (daysOfYear - low.get(Calendar.DAY_OF_YEAR));
                    checked = true;
                }
                low.add(Calendar.YEAR, 1);
            }
            return diff;
        }
    }
}
