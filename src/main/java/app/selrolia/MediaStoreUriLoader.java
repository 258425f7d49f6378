/*
 * Produces load data for media store content Uris, keyed by a CacheKey on the Uri, with a stream
 * opened through the application context. A request goes through only when handles recognizes the
 * Uri as a media store Uri and buildLoadData finds both a supported size and a frame option of -1.
 * In every other case buildLoadData returns null.
 */
package app.selrolia;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import decode.DecodeOptions;

import java.io.InputStream;

import keys.CacheKey;
import mediastore.StreamFetchers;
import mediastore.UriChecks;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import options.Options;

/** Loads an {@link InputStream} for a media store {@link Uri}. */
public class MediaStoreUriLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public MediaStoreUriLoader(Context context) {
    // Keeps the application context rather than the given one, so a passed activity context is not
    // held by the loader.
    this.context = context.getApplicationContext();
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull Uri mediaStoreUri, int width, int height, @NonNull Options options) {
    // Only handled when the size is supported and the frame option is -1.
    boolean canHandleDimensions = UriChecks.isSupportedSize(width, height);
    if (!canHandleDimensions || !isUnlimitedRequest(options)) {
      return null;
    }
	return new LoadData<>(new CacheKey(mediaStoreUri), StreamFetchers.openMediaStoreUri(context, mediaStoreUri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return UriChecks.isMediaStoreUri(uri);
  }

  private boolean isUnlimitedRequest(Options options) {
    // An unset frame option yields null, which counts as not -1, so such requests get null load
    // data.
    Long frame = options.get(DecodeOptions.FRAME);
    return frame != null && frame.longValue() == -1L;
  }

  /** Factory for {@link MediaStoreUriLoader}s. */
  public static class MediaStoreUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public MediaStoreUriLoaderFactory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreUriLoader(context);
    }

  }
}
