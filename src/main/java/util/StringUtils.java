/*
 * Four identity readers plus a test for null or empty.
 */
package util;

/**
 * Reads the code's hidden strings. They are kept as they are, so every reader returns its argument
 * unchanged.
 */
public class StringUtils {

    public static String decode(String str) {
        return str;
    }

    public static String getString(String str) {
        return str;
    }

    public static String getText(String str) {
        return str;
    }

    public static String resolve(String str) {
        return str;
    }

    /** True for null and for "". */
    public static boolean isEmpty(String str) {
        // null is checked first, so length is never called on null. A string of one space is not
        // empty.
        return str == null || str.length() == 0;
    }
}
