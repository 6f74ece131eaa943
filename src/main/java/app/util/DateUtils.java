/*
 * Counts whole calendar days between two dates in the default time zone, and tests for the same
 * day by checking for a count of zero.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Both dates are cut to midnight first, so times of day don't count: Jan 1 23:00 and Jan 2
     * 01:00 give 1, not 0. The result is absolute, so argument order does not matter.
     */
    public static long daysBetween(Date startDate, Date endDate) {
        Calendar startCalender = Calendar.getInstance();
        startCalender.setTime(startDate);
        startCalender.set(Calendar.HOUR_OF_DAY, startCalender.getMinimum(Calendar.HOUR_OF_DAY));
        startCalender.set(Calendar.MINUTE, startCalender.getMinimum(Calendar.MINUTE));
        startCalender.set(Calendar.SECOND, startCalender.getMinimum(Calendar.SECOND));
        startCalender.set(Calendar.MILLISECOND, startCalender.getMinimum(Calendar.MILLISECOND));

        Calendar endCalender = Calendar.getInstance();
        endCalender.setTime(endDate);
        endCalender.set(Calendar.HOUR_OF_DAY, startCalender.getMinimum(Calendar.HOUR_OF_DAY));
        endCalender.set(Calendar.MINUTE, startCalender.getMinimum(Calendar.MINUTE));
        endCalender.set(Calendar.SECOND, startCalender.getMinimum(Calendar.SECOND));
        endCalender.set(Calendar.MILLISECOND, startCalender.getMinimum(Calendar.MILLISECOND));

        // rounded, as a day across a daylight-saving change has 23 or 25 hours
        return Math.abs(Math.round((endCalender.getTime().getTime() - startCalender.getTime().getTime()) / (1000.0 * 60 * 60 * 24)));
    }

    /**
     * True when both fall on the same local calendar day, e.g. 08:00 and 22:00 of one date give 0
     * days apart.
     */
    public static boolean isSameDay(Date day1, Date day2) {
        return daysBetween(day1, day2) == 0L;
    }
}
