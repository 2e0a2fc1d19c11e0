/*
 * Checks DateUtils day comparisons on the default calendar: a moment a year ago is not today, and
 * noons either side of New Year are different days.
 */
package cn.callevex.playmate.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void daysOfOtherYearsAreNeitherTodayNorTheSameDay() {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.add(Calendar.YEAR, -1);
        assertFalse(DateUtils.isToday(c.getTimeInMillis()));
        // Seconds and milliseconds keep their current values in both set calls, so only the date
        // differs.
        c.set(2025, Calendar.DECEMBER, 31, 12, 0);
        long lastDay = c.getTimeInMillis();
        c.set(2026, Calendar.JANUARY, 1, 12, 0);
        assertFalse(DateUtils.isSameDay(c.getTimeInMillis(), lastDay));
        assertTrue(DateUtils.isSameDay(now, now));
    }
}
