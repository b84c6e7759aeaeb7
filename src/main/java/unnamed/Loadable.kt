/*
 * Makes a() return false by default for ou2 implementations typed on La.
 */
package unnamed

interface Loadable<V : La> : ou2<V> {
    override fun a(): Boolean = false
}
