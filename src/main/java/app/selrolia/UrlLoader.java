/*
 * Adapts java.net.URL models by wrapping each one in a UrlModel and passing width, height and
 * options unchanged to the UrlModel loader. URL requests therefore follow the same caching and
 * fetching path as UrlModel requests. The factory gets that delegate from the multi-factory when
 * it builds.
 */
package app.selrolia;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import model.UrlModel;
import options.Options;

/** A {@link ModelLoader} for {@link URL}s that delegates to the {@link UrlModel} loader. */
public class UrlLoader implements ModelLoader<URL, InputStream> {
  private final ModelLoader<UrlModel, InputStream> glideUrlLoader;

  public UrlLoader(ModelLoader<UrlModel, InputStream> glideUrlLoader) {
    this.glideUrlLoader = glideUrlLoader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull URL url, int width, int height, @NonNull Options options) {
    return glideUrlLoader.buildLoadData(new UrlModel(url), width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL url) {
    // Accepts every URL; any refusal comes from the delegate's buildLoadData returning null.
    return true;
  }


  /** A factory that produces {@link UrlLoader}s. */
  public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
    @NonNull
    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UrlLoader(multiFactory.build(UrlModel.class, InputStream.class));
    }

  }
}
