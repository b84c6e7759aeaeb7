/*
 * Declares a suspending confirmation that returns a DataResult, plus a dismissibility check.
 */
package unnamed

interface ErrorListener {
    suspend fun confirm(): DataResult<Unit>
    fun isDismissible(): Boolean
}
