/*
 * Returns the current time as milliseconds since the epoch, written as decimal text.
 */
package com.garteRex.common.core.utils;

/**
 * 时间工具类
 */
public class DateUtils {

    /**
     * 当前时间戳（毫秒）
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
