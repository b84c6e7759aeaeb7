/*
 * Keeps a database reference and a set of q instances compared by identity.
 */
package unnamed

import androidx.lifecycle.q
import java.util.Collections
import java.util.IdentityHashMap

class ObserverTracker(private val database: AppDatabase) {
    private val activeLiveData: MutableSet<q<*>> = Collections.newSetFromMap(IdentityHashMap())
}
