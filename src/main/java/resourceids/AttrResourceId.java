/*
 * Holds one fixed integer attribute resource id, set in a static initializer.
 */
package resourceids;

public final class AttrResourceId {
    public static final int VALUE;

    static {
        VALUE = 2130968844;
    }
}
