/*
 * Checks AdRegistry.register by reading its private static listeners collection through
 * reflection. Null is ignored, a repeated listener is kept once, and listeners stay in the order
 * of their first registration.
 */
package ads.registry;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import callback.AdListener;

public class AdRegistryTest {
    /**
     * Both callbacks are empty; the test only compares listener identity and order.
     */
    static class Listener implements AdListener {
        @Override
        public void doComplete(String type) {
        }

        @Override
        public void doFail(String type, String message) {
        }
    }

    @Test
    public void registerIgnoresNullAndRepeatsAndKeepsOrder() throws Exception {
        AdListener first = new Listener();
        AdListener second = new Listener();
        AdRegistry.register(first);
        AdRegistry.register(null);
        AdRegistry.register(second);
        AdRegistry.register(first);

        // The field is static, which is why get(null) reads it without an instance.
        Field listeners = AdRegistry.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertEquals(List.of(first, second), new ArrayList<>((Collection<?>) listeners.get(null)));
    }
}
