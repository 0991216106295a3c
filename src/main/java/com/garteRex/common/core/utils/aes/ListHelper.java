/*
 * Emptiness checks for lists that treat null like an empty list, and a joiner that puts the
 * separator only between elements.
 */
package com.garteRex.common.core.utils.aes;

import java.util.List;

/**
 * 集合工具类
 */
public class ListHelper {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    /**
     * 用分隔符拼接集合元素
     */
    public static String joinList(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // A null list throws here, unlike isEmpty; null elements are written as the text null.
        for (Object item : list) {
            // The check uses the builder's length, so a first element whose text is empty gets no
            // separator before the next one.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
