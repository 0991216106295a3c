/*
 * Blank checks for strings: null, empty text or text holding only whitespace counts as empty, and
 * anything else as not empty.
 */
package com.garteRex.common.core.utils.aes;

/**
 * 字符串工具类
 */
public class StringHelper {

    /**
     * null、空串或只含空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
