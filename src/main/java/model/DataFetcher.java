package model;

import java.io.IOException;

/** Reads the data of one load. */
public interface DataFetcher<T> {
    /** Opens and returns the data. */
    T loadData() throws IOException;

    /** Releases what {@link #loadData()} opened. */
    void cleanup();
}
