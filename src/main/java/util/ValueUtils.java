/*
 * A single test for null or empty. A string of only whitespace counts as not empty.
 */
package util;

public class ValueUtils {

    /** True for null and for "", the values SdkManager.mergeJson must not copy over existing ones. */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
