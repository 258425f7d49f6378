/*
 * Matches cached data by Uri alone, so keys built from equal Uris find the same hash-map entry.
 */
package keys;

import android.net.Uri;

/** A cache key made from a {@link Uri} alone. */
public class CacheKey implements Key {
    private final Uri uri;

    public CacheKey(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        // uri must be non-null for equals and hashCode. Only another CacheKey can compare equal.
        return o instanceof CacheKey && uri.equals(((CacheKey) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return "CacheKey{" + uri + "}";
    }
}
