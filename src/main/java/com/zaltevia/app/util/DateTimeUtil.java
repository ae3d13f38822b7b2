/*
 * Converts between Unix timestamps in whole seconds, Date objects and formatted strings, and turns
 * elapsed times into clock-style or relative Chinese labels. Seconds are multiplied by 1000 before
 * a Date is built and divided by 1000 after one is read. Formatters are created per call with the
 * default locale and time zone. Parse failures are printed and become 0 or null, depending on the
 * method.
 */
package com.zaltevia.app.util;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Suppresses the lint warning for SimpleDateFormat built without an explicit locale; every
 * formatter here follows the device default.
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {


    public static String getCurrentTime() {
        return getCurrentTime(null);
    }

    public static String getCurrentTime(String formatStr) {
        if (formatStr == null)
            formatStr = "yyyy-MM-dd kk:mm:ss";

        Date nowdate = new Date(System.currentTimeMillis());
        return DateFormat.format(formatStr, nowdate).toString();
    }

    public static String formatUnix(long timestamp, String format) {
        if (format == null)
            format = "yyyy-MM-dd";

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The seconds value is scaled to milliseconds, so 86400 gives a Date one day after the
        // epoch, rendered in the default time zone.
        Date date = new Date(timestamp * 1000);
        return sdf.format(date);
    }

    public static String formatUnix(long timestamp) {
        return formatUnix(timestamp, null);
    }

    /**
     * On a parse error this returns 0, which a caller cannot tell apart from the epoch itself.
     */
    public static long getUnixTimeStamp(String strValue, String format) {
        if (format == null)
            format = "yyyy-MM-dd kk:mm:ss";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            Date dateThen = simpleDateFormat.parse(strValue);
            if (dateThen != null) {
                return getUnixTimeStamp(dateThen);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getUnixTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getUnixTimeStamp(Date date) {
        return date.getTime() / 1000;
    }

    public static int getAge(long unix) {
        Date nowDate = new Date(unix * 1000);
        Date currentDate = new Date(System.currentTimeMillis());
        long time = currentDate.getTime() - nowDate.getTime();
        // Counts whole 365-day spans and ignores leap days, truncating toward zero: 3653 days ago
        // gives 10, and a timestamp in the future gives zero or a negative age.
        long age = time / 24 / 60 / 60 / 1000 / 365;
        return (int) age;
    }

    public static int getSecondToNow(long unix) {
        Date nowDate = new Date(unix * 1000);
        Date currentDate = new Date(System.currentTimeMillis());
        long time = currentDate.getTime() - nowDate.getTime();
        long sec = time / 1000;
        return (int) sec;
    }

    /**
     * Builds a clock string from seconds: 3725 gives 1 hour, 2 minutes and 5 seconds, so
     * "01:02:05", and 125 gives "00:02:05"; under a minute only two fields appear, so 45 gives
     * "00:45".
     */
    public static String getDuration(long second) {
        System.out.println(second);
        String duration = "";
        if (second >= 60) {
            int min = (int) (second / 60);
            int remainSecond = (int) second % 60;
            if (min >= 60) {
                int hour = min / 60;
                min = min % 60;
                duration += get0Num(hour) + ":" + get0Num(min) + ":" + get0Num(remainSecond);
            } else {
                duration += "00:" + get0Num(min) + ":" + get0Num(remainSecond);
            }
        } else {
            duration += "00:" + get0Num((int) second);
        }
        return duration;
    }

    /**
     * 将小于10的整数转化为0开头的字符串
     */
    public static String get0Num(int time) {
        String num = "";
        if (time < 10) {
            num = "0" + time;
        } else {
            num = String.valueOf(time);
        }
        return num;
    }


    /**
     * 把毫秒转为“00:00”格式的字符串
     *
     * @param msec 要转换的毫秒长度
     * @return 00:00 格式的字符串
     */
    public static String toTime(int msec) {
        String time = "";        // 00:00
        // Minutes are not wrapped at 60, so 3725000 ms gives "62:05", while 125000 ms gives
        // "02:05".
        int sec = (msec / 1000) % 60;
        int min = (msec / 1000) / 60;

        if (min < 10) { time += "0" + min + ":"; }
        else { time += min + ":"; }

        if (sec < 10) { time += "0" + sec; }
        else { time += sec; }

        return time;
    }

    /**
     * Both arguments are in seconds; a difference of 7200 gives "2小时前", and one day or more falls
     * back to the date of unix. If unix is later than now, the negative difference counts as under
     * a minute.
     */
    public static String formatUnixTimeStamp(long now, long unix) {
        long diff = now - unix;
        if (diff < 60) { //1min
            return "刚刚";
        } else if (diff < 3600) { // < 1hour
            return (int) (diff / 60) + "分钟前";
        } else if (diff < 86400) { // < 1day
            return (int) (diff / 3600) + "小时前";
        }

        return formatUnix(unix, "yyyy-MM-dd");
    }

    public static String formatUnixTimeStamp2Day(long now, long unix) {
        // Windows are 24-hour spans back from now, not calendar days, so 90000 seconds ago reads
        // "昨天" even when it falls on a date two days back.
        long diff = now - unix;
        if (diff < 86400) { //< 1day
            return "今天";
        } else if (diff < 172800) { // < 2day
            return "昨天";
        } else if (diff < 259200) { // < 3day
            return "前天";
        }

        return formatUnix(unix, "yyyy-MM-dd");
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String t = format.format(date);
        return t;
    }

    public static String formatDate2Year(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String t = format.format(date);
        return t;
    }

    public static String getTimes(Date date) {
        // HH is the hour of day from 00 to 23, whereas the kk pattern that SimpleDateFormat
        // receives in getUnixTimeStamp counts hours 1 to 24.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        String t = format.format(date);
        return t;
    }

    public static long getTimeUnix(Date date) {
        return date.getTime() / 1000;
    }

    /**
     * Parses a yyyy-MM-dd date as midnight in the default time zone and returns its seconds, or
     * null on a parse error rather than the 0 that getUnixTimeStamp returns.
     */
    public static Long getTimeUnix(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        long time = date.getTime() / 1000;
        return time;
    }

    public static Long getTimeUnix(String str, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            Date date = formatter.parse(str);
            return date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * datetime to calendar
     */
    public static Calendar dataToCalendar(Date date) {
        // The Calendar takes the default time zone and locale before the date is applied.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

}
