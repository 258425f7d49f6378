/** Stand-in for the maker's backend SDK (not available here): its ad event enum. */
package types;

/**
 * value matches the value of the app.config.AdEvent constant of the same name.
 */
public enum AdStyle {
    REQUEST(1),
    REQUEST_SUCCESS(2),
    REQUEST_FAIL(3),
    SHOW_SUCCESS(4),
    SHOW_FAIL(5),
    CLICK(6),
    REWARD_SUCCESS(7),
    AD_ID_REQUEST_SUCCESS(8);

    public final int value;

    AdStyle(int value) {
        this.value = value;
    }
}
