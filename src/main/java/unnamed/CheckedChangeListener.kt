/*
 * Contract for receiving a checked state pushed from elsewhere.
 */
package unnamed

interface CheckedChangeListener {
    fun setChecked(checked: Boolean)
}
