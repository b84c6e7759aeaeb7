/*
 * Contract for something that can be shown and hidden on request.
 */
package unnamed

interface Visibility2 {

    fun show()

    fun hide()
    
}
