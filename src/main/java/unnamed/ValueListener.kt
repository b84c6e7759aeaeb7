/*
 * Called with the new value, which may be null.
 */
package unnamed

interface ValueListener {
    fun onValueChanged(value: ValueData?)
}
