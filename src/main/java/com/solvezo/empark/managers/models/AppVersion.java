/*
 * Serializable holder for an app store URL and a map of version strings by key, set once through
 * the two-argument constructor and read back through its getters.
 */
package com.solvezo.empark.managers.models;

import java.io.Serializable;
import java.util.Map;

public class AppVersion implements Serializable {

    /**
     * Version strings by key
     */
    private Map<String, String> versions;

    /**
     * URL for the store
     */
    private String store;

    public AppVersion() {}

    public AppVersion(String store, Map<String, String> versions) {
        this.store = store;
        this.versions = versions;
    }

    public String getStoreUrl() {
        return store;
    }

    public Map<String, String> getVersions() {
        return versions;
    }

}
