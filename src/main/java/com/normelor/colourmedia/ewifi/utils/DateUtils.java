/*
 * Static helpers that turn the current time or an epoch-millisecond timestamp into fixed-pattern
 * strings, and parse date or time strings back into milliseconds. Each method builds a new
 * SimpleDateFormat with the default locale and time zone. It stores that formatter in one shared
 * static field and uses it straight away.
 */
package com.normelor.colourmedia.ewifi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 这是一个DATE的格式化操作类，将日期格式化后转化为字符串
 * 
 */
public class DateUtils {
    /**
     * Reassigned at the start of every method before it is used, so it only ever holds the pattern
     * of the latest call.
     */
    private static SimpleDateFormat formatter = null;

    /**
     * 返回当前日期的短日期格式字符串
     * 
     * @return 返回的格式为："yy-MM-dd"
     */
    public static String getShortDate() {
        Date date = new Date();
        // "yy" keeps only the last two digits of the year.
        formatter = new SimpleDateFormat("yy-MM-dd");
        String str = formatter.format(date);
        return str;
    }

    /**
     * 返回一个完整格式的当前日期时间字符串
     * 
     * @return 返回的格式为："yy-MM-dd HH:mm:ss"
     */
    public static String getCurrentDateTime() {
        Date date = new Date();
        formatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        // Follows the same pattern as getShortDate, with the time of day added in 24-hour form.
        String str = formatter.format(date);
        return str;
    }

    /**
     * 将给定时间戳格式化为字符串
     * 
     * @return 返回的格式为："yyyy-MM-dd HH:mm:ss"
     */
    public static String formatDateTime(long date) {
        Date fullDate = new Date(date);
        // "yyyy" gives the full four-digit year, unlike the two-digit patterns elsewhere in this
        // class.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = formatter.format(fullDate);
        return str;
    }

    /**
     * 将给定时间戳格式化为字符串
     * 
     * @return 返回的格式为："yy-MM-dd"
     */
    public static String formatShortDate(long date) {
        Date fullDate = new Date(date);
        formatter = new SimpleDateFormat("yy-MM-dd");
        String str = formatter.format(fullDate);
        return str;
    }

    /**
     * 将给定时间戳格式化为字符串
     * 
     * @return 返回的格式为："MM-dd"
     */
    public static String formatMonthDay(long date) {
        Date fullDate = new Date(date);
        formatter = new SimpleDateFormat("MM-dd");
        String str = formatter.format(fullDate);
        return str;
    }

    /**
     * 将给定时间戳格式化为字符串
     * 
     * @return 返回的格式为："MM月dd日"
     */
    public static String formatChineseMonthDay(long date) {
        Date fullDate = new Date(date);
        // MM and dd are zero-padded, so month 3, day 5 becomes "03月05日".
        formatter = new SimpleDateFormat("MM月dd日");
        String str = formatter.format(fullDate);
        return str;
    }

    /**
     * 将给定时间戳格式化为字符串
     * 
     * @return 返回的格式为："HH:mm"
     */
    public static String formatHourMinute(long date) {
        Date fullDate = new Date(date);
        // HH is the 24-hour clock. In UTC, 90,000,000 ms (25 hours) formats as "01:00".
        formatter = new SimpleDateFormat("HH:mm");
        String str = formatter.format(fullDate);
        return str;
    }

    /**
     * 解析"yyyy-MM-dd"格式的日期，解析失败时返回当前时间
     */
    public static long parseDate(String dateString) {
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The current time is the fallback. If parse throws, for example on "abc", this value is
        // returned instead.
        Date date = new Date();
        try {
            // parse(String) reads only the leading text that fits the pattern, so trailing
            // characters after a valid date are ignored.
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date.getTime();
    }

    /**
     * 解析"HH:mm"格式的时间，解析失败时返回当前时间
     */
    public static long parseTime(String dateString) {
        formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        try {
            // With no date in the pattern, the result is an offset on the epoch day in the default
            // time zone. In UTC, "01:30" returns 5,400,000.
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date.getTime();
    }
}
