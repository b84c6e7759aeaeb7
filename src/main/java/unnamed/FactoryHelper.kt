/*
 * Exposes ValueFactory.of as fromIndex, turning an index into an IntValueHolder.
 */
package unnamed

object FactoryHelper {

    fun fromIndex(index: Int): IntValueHolder {
        return ValueFactory.of(index)
    }
}
