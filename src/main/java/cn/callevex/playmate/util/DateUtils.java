/*
 * Date helpers that share one static Calendar and static SimpleDateFormats. Each method sets the
 * Calendar to a time and reads it back through dayNumber or a format. Because every call
 * overwrites the Calendar, a later step reads whatever the last call left there.
 * formatRelativeDate relies on this: it formats the Calendar that its day checks left set to the
 * input time.
 */
package cn.callevex.playmate.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Function:日期相关
 */
public class DateUtils {

    private static final SimpleDateFormat dateFormatSlash = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat dateFormatDash = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
    private static final Calendar calendar = Calendar.getInstance();

    /**
     * 根据生日计算年龄
     *
     * @param birthday "1991-12-02"
     */
    public static int getAge(String birthday) {
        if (TextUtils.isEmpty(birthday))
            return 0;

        Date date = new Date();
        Date birthDate;
        try {
            birthDate = dateFormatDash.parse(birthday);
        } catch (ParseException e) {
            return 0;
        }

        // 获取两个时间的时间戳，它们的相差的毫秒数
        long m = date.getTime() - birthDate.getTime();
        // Whole elapsed days are counted, then (days + 1) / 365 is truncated. 7300 days gives 7301
        // / 365 = 20.0, so 20. A birthday 100 days in the future gives -99 / 365, which truncates
        // to 0.
        int days = (int) (m / (60 * 60 * 1000 * 24));

        float fY = (float) (days + 1) / 365;
        return (int) fY;
    }

    /**
     * 返回相对格式的日期
     */
    public static String formatRelativeDate(long dateMilliseconds) {
        String dateStr = "";
        // A zero or negative timestamp gives an empty string.
        if (dateMilliseconds <= 0)
            return dateStr;
        if (isToday(dateMilliseconds)) {
            calendar.setTimeInMillis(dateMilliseconds);
            dateStr = timeFormat.format(calendar.getTime());
        } else if (isYesterday(dateMilliseconds)) {
            dateStr = "昨天";
        } else if (isThisWeek(dateMilliseconds)) {
            // The calendar still holds dateMilliseconds from the checks above, so both the weekday
            // name and the full date describe the input time.
            dateStr = weekdayFormat.format(calendar.getTime());
        } else {
            dateStr = dateFormatSlash.format(calendar.getTime());
        }
        return dateStr;
    }

    /**
     * 结束时间小于起始时间属于跨天情况
     */
    public static boolean isHourInRange(long millis, int startHour, int endHour) {
        calendar.setTimeInMillis(millis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean result = false;
        // Equal bounds match only that one hour. A wrapping range such as 22 to 6 accepts 23 and 5
        // but not 6, because the end hour is exclusive.
        if (startHour == endHour) {
            result = startHour == hour;
        } else if (startHour > endHour) { // 跨天情况
            result = hour >= startHour || hour < endHour;
        } else if (startHour < endHour) {
            result = hour >= startHour && hour < endHour;
        }
        return result;
    }

    /**
     * 是否是同一天
     */
    public static boolean isSameDay(long origTime, long compareTime) {
        calendar.setTimeInMillis(compareTime);
        int compareDay = dayNumber();
        calendar.setTimeInMillis(origTime);
        int origDay = dayNumber();
        return origDay == compareDay;
    }

    /**
     * 字符串转时间戳
     */
    public static long parseDateMillis(String date) {
        long time = 0;
        try {
            Date d = dateFormatDash.parse(date);
            time = d.getTime();
        } catch (ParseException e) {

        }
        // Text that fails to parse yields 0.
        return time;
    }

    /**
     * 时间戳转字符串（yyyy-MM-dd）
     */
    public static String formatYmd(long millis) {
        calendar.setTimeInMillis(millis);
        return dateFormatDash.format(calendar.getTime());
    }


    public static boolean isToday(long dateMilliseconds) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        int today = dayNumber();
        calendar.setTimeInMillis(dateMilliseconds);
        int day = dayNumber();
        return today == day;
    }

    public static boolean isYesterday(long dateMilliseconds) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        int day = dayNumber();
        calendar.setTimeInMillis(dateMilliseconds);
        int yesterday = dayNumber();
        // Comparing epoch day numbers instead of day-of-year keeps this correct across a change of
        // year.
        return day == yesterday + 1;
    }

    public static boolean isThisWeek(long dateMilliseconds) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Subtracting the days since the calendar's first weekday gives the day number of the
        // week's start: with Sunday first and a Wednesday, (4 - 1 + 7) % 7 = 3 days back. Two
        // times share a week when their week starts match, so later days of the current week match
        // too.
        int thisWeek = dayNumber() - (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.setTimeInMillis(dateMilliseconds);
        int week = dayNumber() - (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        return thisWeek == week;
    }

    /** The local day the shared calendar is set to, counted from the epoch, so that years differ too. */
    private static int dayNumber() {
        // ZONE_OFFSET and DST_OFFSET shift UTC milliseconds to local time before dividing by
        // 86400000 ms per day.
        return (int) ((calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86400000L);
    }
}
