package unnamed

/**
 * Keeps how far the server's clock is from this device's, as last seen in a server response.
 */
object DateProvider {
    val instance: DateProvider
        get() = this

    /** Server time minus device time, in milliseconds. */
    private var difference: Long = 0L

    fun logDifference(difference: Long) {
        this.difference = difference
    }
}
