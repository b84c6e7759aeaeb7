/*
 * Contract for reading an enabled flag as a State<Boolean>.
 */
package unnamed

interface ConsentStateSource {

    fun observeEnabled(): State<Boolean>

}
