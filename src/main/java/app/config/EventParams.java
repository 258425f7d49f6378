/*
 * Immutable value object for one ad event. Name, count and extra are fixed when it is built, and
 * value is always the empty string because both constructors set it so.
 */
package app.config;

/**
 * Details of one ad event: the ad unit id, and for failures the error code and message.
 */
public class EventParams {
    private final String name;
    private final String value;
    private final int count;
    private final String extra;

    /**
     * Shortcut constructor for events with no code or text: count becomes 0 and extra becomes an
     * empty string, never null.
     */
    public EventParams(String name) {
        this(name, 0, "");
    }

    public EventParams(String name, int count, String extra) {
        this.name = name;
        this.value = "";
        this.count = count;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public String getExtra() {
        return extra;
    }
}
