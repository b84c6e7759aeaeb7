/*
 * Single-method callback that receives one result of type O.
 */
package unnamed

fun interface ResultCallback2<O> {
    fun onResult(result: O)
}
