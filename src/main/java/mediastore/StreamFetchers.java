/*
 * Creates DataFetchers that read a Uri through the context's ContentResolver, and both factory
 * methods return the same fetcher type. A caller calls loadData to open the stream and later calls
 * cleanup, which closes it and drops the reference, so the fetcher can be used again.
 */
package mediastore;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import model.DataFetcher;

/** Fetchers that open a {@link Uri} as an {@link InputStream} through the ContentResolver. */
public final class StreamFetchers {
    private StreamFetchers() {
    }

    public static DataFetcher<InputStream> openUri(Context context, Uri uri) {
        return new UriStreamFetcher(context, uri);
    }

    public static DataFetcher<InputStream> openMediaStoreUri(Context context, Uri uri) {
        return new UriStreamFetcher(context, uri);
    }

    private static final class UriStreamFetcher implements DataFetcher<InputStream> {
        private final Context context;
        private final Uri uri;
        /**
         * Set by loadData and cleared by cleanup. A null value means nothing is open.
         */
        private InputStream stream;

        UriStreamFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public InputStream loadData() throws IOException {
            // A null result becomes FileNotFoundException, so callers get one failure type instead
            // of a null stream.
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                throw new FileNotFoundException("No stream for " + uri);
            }
            return stream;
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Already closed or unusable; nothing left to release.
                }
                // Cleared so that a second cleanup does not close the same stream again.
                stream = null;
            }
        }
    }
}
