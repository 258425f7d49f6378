/*
 * Wraps a URL so it can serve both as a model and as a cache Key, with comparison done on the
 * url's string form.
 */
package model;

import java.net.URL;

import keys.Key;

/** A url to load; equal when the url strings are equal (URL.equals would resolve hosts). */
public class UrlModel implements Key {
    private final URL url;

    public UrlModel(URL url) {
        this.url = url;
    }

    public URL toURL() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // Because strings are compared, urls that differ only in host letter case are different
        // keys, and no network lookup happens.
        return o instanceof UrlModel && url.toString().equals(((UrlModel) o).url.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, which keeps the two consistent.
        return url.toString().hashCode();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
