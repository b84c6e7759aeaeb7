/*
 * A TreeSet ordered by the given comparator; size returns the inherited element count.
 */
package unnamed

import java.util.Comparator
import java.util.TreeSet

class SizedTreeSet<E>(comparator: Comparator<in E>) : TreeSet<E>(comparator) {
    override val size: Int
        get() = super.size
}
