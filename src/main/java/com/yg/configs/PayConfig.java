/*
 * Gson-filled name and class-path pair for one pay plugin, compared by value.
 */
package com.yg.configs;

import java.util.Objects;

/**
 * One pay plugin from the config's payConfig list: its name and class path. Equal name and
 * path make equal entries, so SdkManager.setupPlugins lists each entry once.
 */
public class PayConfig {
    public String name;
    public String path;

    /**
     * Objects.equals makes two null fields match. The instanceof test also accepts subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PayConfig)) {
            return false;
        }
        PayConfig other = (PayConfig) o;
        return Objects.equals(name, other.name) && Objects.equals(path, other.path);
    }

    /**
     * Hashes the same two fields that equals compares, so equal entries land in the same hash
     * bucket when deduplicated.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, path);
    }
}
