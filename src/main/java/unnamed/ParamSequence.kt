/*
 * Collects name-value pairs in insertion order, keeping duplicate names, and iterates them in the
 * order addParam was called.
 */
package unnamed

class ParamSequence : Sequence<NamedValue> {

    private val items: MutableList<NamedValue> = mutableListOf()

    fun addParam(name: String, value: Any?) {
        items.add(NamedValue(name = name, value = value))
    }

    override fun iterator(): Iterator<NamedValue> = items.iterator()
}
