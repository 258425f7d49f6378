/*
 * Defines how a model becomes LoadData, meaning a key that names the data plus a fetcher that
 * reads it. handles says whether a model is accepted at all. buildLoadData can still return null
 * for a particular size or set of options.
 */
package model;

import keys.Key;
import options.Options;

/** Turns a model into the data to load, e.g. a url into an InputStream. */
public interface ModelLoader<Model, Data> {

    /** Returns how to load the model at the given size, or null to decline. */
    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);

    /** The key naming the data and the fetcher that reads it. */
    class LoadData<Data> {
        /**
         * Equal sourceKeys mean the same data, so caches can match loads on this key.
         */
        public final Key sourceKey;
        public final DataFetcher<Data> fetcher;

        public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
