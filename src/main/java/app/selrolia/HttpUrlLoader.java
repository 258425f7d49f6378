/*
 * Turns a UrlModel into load data whose fetcher streams the resource over HTTP, using a timeout
 * taken from the request options. Each factory creates one model cache with size 500 and passes it
 * to every loader it builds. Those loaders swap a requested model for the instance already stored
 * in that shared cache before the fetcher is made.
 */
package app.selrolia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import model.UrlModel;
import options.Option;
import options.Options;

/** Loads {@link InputStream}s for {@link UrlModel}s, reusing cached models where possible. */
public class HttpUrlLoader implements ModelLoader<UrlModel, InputStream> {
  /**
   * Created with default value 2500; buildLoadData reads it from the request options and hands it
   * to the fetcher as its timeout.
   */
  public static final Option<Integer> timeoutOption =
      Option.create("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  @Nullable private final ModelCache<UrlModel, UrlModel> modelCache;

  public HttpUrlLoader(@Nullable ModelCache<UrlModel, UrlModel> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull UrlModel model, int width, int height, @NonNull Options options) {
    ModelCache<UrlModel, UrlModel> cache = modelCache;
    if (cache != null) {
      // Width and height are fixed at 0, so lookups depend on the model alone: a miss stores this
      // model, and a hit replaces the argument with the stored instance used for both key and
      // fetcher.
      UrlModel cached = cache.get(model, 0, 0);
      if (cached == null) {
        cache.put(model, 0, 0, model);
      } else {
        model = cached;
      }
    }
    int timeout = options.get(timeoutOption);
    return new LoadData<>(model, new HttpUrlFetcher(model, timeout));
  }

  /**
   * Factory for {@link HttpUrlLoader}s sharing one model cache.
   */
  public static class HttpUrlLoaderFactory implements ModelLoaderFactory<UrlModel, InputStream> {
    private final ModelCache<UrlModel, UrlModel> modelCache = new ModelCache<>(500);

    @NonNull
    @Override
    public ModelLoader<UrlModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpUrlLoader(modelCache);
    }

  }

  @Override
  public boolean handles(@NonNull UrlModel model) {
    // Accepts every UrlModel.
    return true;
  }
}
