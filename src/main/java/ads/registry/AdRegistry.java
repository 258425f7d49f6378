/*
 * Keeps a process-wide, insertion-ordered, synchronized set of ad listeners. register adds each
 * listener once and ignores null.
 */
package ads.registry;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import callback.AdListener;

public class AdRegistry {
    private static Set listeners = Collections.synchronizedSet(new LinkedHashSet());
    private static int timeoutMillis = 5000;
    public AdRegistry() {}
    public static void register(AdListener listener) {
        if(listener!=null&&!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

}
