/*
 * A single-method contract that turns a MapHolder into a T; lambdas can implement it.
 */
package unnamed

internal fun interface Extractor<out T> {
    fun extract(map: MapHolder): T
}
