/*
 * Holds the option values of one load, keyed by Option instance. set returns this so calls can be
 * chained.
 */
package options;

import java.util.HashMap;
import java.util.Map;

/** The option values of one load; an unset option reads as its default. */
public final class Options {
    private final Map<Option<?>, Object> values = new HashMap<>();

    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // Testing containsKey instead of null lets an explicit null override a non-null default,
        // so setting an option to null reads back null.
        return values.containsKey(option) ? (T) values.get(option) : option.defaultValue;
    }
}
