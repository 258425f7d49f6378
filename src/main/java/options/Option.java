/*
 * Pairs a string key with a default value, and Options reads both fields through package access.
 * equals is not overridden, so Options finds a value only through the same Option instance, not a
 * new one with the same key.
 */
package options;

/** A named load option with a default value (may be null). */
public final class Option<T> {
    final String key;
    final T defaultValue;

    private Option(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> Option<T> create(String key, T defaultValue) {
        return new Option<>(key, defaultValue);
    }

    @Override
    public String toString() {
        return "Option{" + key + "}";
    }
}
