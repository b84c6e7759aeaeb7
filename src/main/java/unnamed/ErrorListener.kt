package unnamed

/**
 * confirm suspends, so it must be called from a coroutine.
 */
interface ErrorListener {
    suspend fun confirm(): Result2<Unit>
    fun isDismissible(): Boolean
}
