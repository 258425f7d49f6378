/*
 * Holds one fixed integer string resource id, set in a static initializer.
 */
package resourceids;

public final class StringResourceId {
    public static final int VALUE;

    static {
        VALUE = 2131952439;
    }
}
