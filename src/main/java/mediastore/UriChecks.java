/*
 * Gives the uri loaders static tests for deciding whether to take a request. They check whether a
 * uri points at the media store provider, whether its scheme is one the ContentResolver can open,
 * and whether a requested size fits the fixed bounds.
 */
package mediastore;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

/** Uri and size tests used by the uri loaders. */
public final class UriChecks {
    /** Largest size served: the media store thumbnail bounds, 512x384. */
    private static final int MAX_WIDTH = 512;
    private static final int MAX_HEIGHT = 384;

    private UriChecks() {
    }

    /** A content uri of the media store provider. */
    public static boolean isMediaStoreUri(Uri uri) {
        // A null uri fails before getScheme is called. Scheme and authority must both match
        // exactly.
        return uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /** A file, content or android.resource uri, which ContentResolver can open. */
    public static boolean isLoadableUri(Uri uri) {
        // This early return keeps getScheme from being called on null.
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    /** A real size within 512x384. */
    public static boolean isSupportedSize(int width, int height) {
        // Zero or negative sizes fail. For example, 512x384 passes, while 513x384 and 0x100 fail.
        return width > 0 && height > 0 && width <= MAX_WIDTH && height <= MAX_HEIGHT;
    }
}
