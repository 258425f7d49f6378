/*
 * Fixed numeric codes for each ad lifecycle event, 1 to 8 in declaration order.
 */
package app.config;

/**
 * Ad lifecycle events. value matches the value of the types.AdStyle constant of the same name.
 */
public enum AdEvent {
    REQUEST(1),
    REQUEST_SUCCESS(2),
    REQUEST_FAIL(3),
    SHOW_SUCCESS(4),
    SHOW_FAIL(5),
    CLICK(6),
    REWARD_SUCCESS(7),
    AD_ID_REQUEST_SUCCESS(8);

    /**
     * The code is set explicitly rather than taken from ordinal(), so reordering the constants
     * leaves every code unchanged.
     */
    public final int value;

    AdEvent(int value) {
        this.value = value;
    }
}
