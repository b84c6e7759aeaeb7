/*
 * Maps a boolean to the fixed labels "SI" or "NO".
 */
package unnamed

class YesNoLabel(private val value: Boolean) {
    fun toLabel(): String = if (value) "SI" else "NO"
}
