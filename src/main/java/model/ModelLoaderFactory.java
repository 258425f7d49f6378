/*
 * build receives the registry, so a factory can build other loaders from it.
 */
package model;

/** Builds {@link ModelLoader}s for one model/data pair. */
public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);
}
