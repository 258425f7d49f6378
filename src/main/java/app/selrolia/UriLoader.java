/*
 * Builds input stream load data for any Uri that UriChecks.isLoadableUri accepts, keyed by a
 * CacheKey on the Uri and opened through the application context. Unlike the media store loader,
 * only the requested size is checked; no frame option is consulted.
 */
package app.selrolia;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

import keys.CacheKey;
import mediastore.StreamFetchers;
import mediastore.UriChecks;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import options.Options;

/** Loads {@link InputStream}s for {@link Uri}s accepted by {@link UriChecks#isLoadableUri}. */
public class UriLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public UriLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Unsupported width and height return null instead of load data.
    if (!UriChecks.isSupportedSize(width, height)) {
      return null;
    }
	return new LoadData<>(new CacheKey(uri), StreamFetchers.openUri(context, uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return UriChecks.isLoadableUri(uri);
  }


  /**
   * Keeps the context it is given and builds a new UriLoader from it on each build call.
   */
  public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public UriLoaderFactory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader(context);
    }

  }
}
