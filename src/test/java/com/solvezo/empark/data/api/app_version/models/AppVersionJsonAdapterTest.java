/*
 * Exercises AppVersionJsonAdapter directly with a default Moshi instance. One test reads a full
 * object and round-trips it, and the other checks that an object without versions is refused.
 */
package com.solvezo.empark.data.api.app_version.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import org.junit.Test;

/** The app-version check reads the store link and the versions map with this adapter. */
public class AppVersionJsonAdapterTest {
    private final AppVersionJsonAdapter adapter = new AppVersionJsonAdapter(new Moshi.Builder().build());

    @Test
    public void readsStoreUnderItsJsonName() throws Exception {
        // The JSON key is store, while the getter is getStoreUrl. The unknown key other is skipped
        // rather than refused.
        AppVersion version = adapter.fromJson("{\"store\":\"market://x\",\"versions\":{\"min\":\"2.0\"},\"other\":1}");
        assertEquals("market://x", version.getStoreUrl());
        assertEquals("2.0", version.getVersions().get("min"));
        // Writing the object and reading it back must give an equal object, which relies on
        // AppVersion's equality.
        assertEquals(version, adapter.fromJson(adapter.toJson(version)));
    }

    @Test
    public void missingFieldIsRefused() {
        // With versions missing, the adapter throws JsonDataException instead of returning a
        // partly filled object.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"store\":\"market://x\"}"));
    }
}
