/*
 * Holds one shared string that is written under a lock and read as a volatile field.
 */
@file:JvmName("SyncedStringHolder")

package unnamed

@Volatile
var cachedValue: String = ""
    set(value) {
        synchronized(lock) {
            field = value
        }
    }

private val lock = Any()
