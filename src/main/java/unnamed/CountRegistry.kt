/*
 * An open class with a private map from string keys to counts, which starts empty.
 */
package unnamed

open class CountRegistry {
    private val counts: MutableMap<String, Int> = HashMap()
}
