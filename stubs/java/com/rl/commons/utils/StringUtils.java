/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.utils;

import java.util.regex.Pattern;

/**
 * Text checks and lenient number parsing.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern URL = Pattern.compile("^https?://[^\\s/?#]+[^\\s]*$",
            Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return true for an 11-digit mainland China mobile number
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * @return true for an http or https URL
     */
    public static boolean isURL(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }

    /**
     * @return the number, its whole part for a decimal, or 0 when the text is no number
     */
    public static int toInt(String str) {
        return (int) toLong(str);
    }

    /**
     * @return the number, its whole part for a decimal, or 0 when the text is no number
     */
    public static long toLong(String str) {
        if (str == null) {
            return 0;
        }
        String s = str.trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
