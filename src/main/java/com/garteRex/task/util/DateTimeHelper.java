/*
 * Date helpers that use the JVM's default time zone. They give today's date and the current
 * timestamp as strings, today's start and end as epoch seconds, and convert epoch-second or
 * epoch-millisecond strings to yyyy-MM-dd HH:mm:ss.
 */
package com.garteRex.task.util;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateTimeHelper {

    /**
     * DateTimeFormatter is immutable, so these shared constants can be used from any thread.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getNowDate() {
        // Gives exactly the same result as getNowDay.
        return LocalDate.now().format(DAY);
    }

    /**
     * 当天 yyyy-MM-dd
     */
    public static String getNowDay() {
        return LocalDate.now().format(DAY);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        return LocalDateTime.now().format(TIME);
    }

    /**
     * 明天 yyyy-MM-dd
     */
    public static String getNextDay() {
        return LocalDate.now().plusDays(1).format(DAY);
    }

    /**
     * 今天零点的时间戳（秒）
     */
    public static String getTodayStartTime() {
        // Midnight is taken in the default zone, so the number depends on the server's time zone
        // setting.
        return String.valueOf(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    }

    /**
     * 今天 23:59:59 的时间戳（秒）
     */
    public static String getTodayEndTime() {
        // The end bound is 23:59:59, one second before the next midnight, so on a day without a
        // clock change the end minus the start is 86399.
        return String.valueOf(LocalDate.now().atTime(LocalTime.of(23, 59, 59)).atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    /**
     * 秒级时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate(String stamp) {
        // Seconds are multiplied by 1000 to get milliseconds; for example 0 gives 1970-01-01
        // 08:00:00 in a UTC+8 zone. A new SimpleDateFormat is built on each call because that
        // class is not thread-safe, and null or non-numeric input throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(stamp) * 1000));
    }

    /**
     * 毫秒级时间戳转 yyyy-MM-dd HH:mm:ss，为空时返回空串
     */
    public static String getTimesUPDown(String stamp) {
        // Only null and empty text return empty text; blank or non-numeric input still throws
        // NumberFormatException below.
        if (stamp == null || stamp.isEmpty()) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(stamp)));
    }
}
