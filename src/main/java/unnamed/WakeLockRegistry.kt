package unnamed

import android.os.PowerManager
import java.util.WeakHashMap

/**
 * Registry of WakeLock tags.
 *
 * Keys are held weakly, so registered WakeLock objects can still be garbage collected.
 */
internal object WakeLockRegistry {
    /**
     * WeakHashMap is not synchronized, so concurrent access needs external locking.
     */
    val wakeLockTags: WeakHashMap<PowerManager.WakeLock, String> = WeakHashMap()
}
