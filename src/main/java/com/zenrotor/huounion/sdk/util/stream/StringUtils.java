/*
 * Null-or-empty check for strings; whitespace-only text such as " " does not count as empty.
 */
package com.zenrotor.huounion.sdk.util.stream;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
