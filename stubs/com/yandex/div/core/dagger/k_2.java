/** Stand-in for the optional injected value (DivKit renderer internals, obfuscated names kept as the project calls them): empty (a) or holding one value (c). */
package com.yandex.div.core.dagger;

import java.util.NoSuchElementException;

public class k_2<T> {
    private final T value;

    private k_2(T value) {
        this.value = value;
    }

    public static <T> k_2<T> a() {
        return new k_2<>(null);
    }

    public static <T> k_2<T> c(T value) {
        return new k_2<>(value);
    }

    public T b() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
