/*
 * Three duration selection modes, each carrying a fixed integer value from 0 to 2.
 */
package unnamed

enum class DurationSelectionMode(val value: Int){
    QUICK_SELECTION_SESSION(0),
    QUICK_SELECTION_PASS(1),
    SLIDER_SELECTION(2)
}
