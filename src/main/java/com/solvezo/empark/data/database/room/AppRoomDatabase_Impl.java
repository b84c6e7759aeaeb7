/*
 * Concrete AppRoomDatabase that tells Room which tables to watch for changes.
 */
package com.solvezo.empark.data.database.room;

import androidx.room.InvalidationTracker;

import java.util.HashMap;
import java.util.Set;

public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTables = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Watches only these two tables, with empty shadow and view maps, so a newly added table must
    // be listed here to be tracked.
    return new InvalidationTracker(this, _shadowTables, _viewTables, "eosmunicipalcontextdata","positionsinfodatas");
  }
}
