package unnamed

interface ChargingSessionSource {

    fun getSession(): PlateType2

    fun getSessions(): List<PlateType2>

    /**
     * The result arrives through completion rather than as a return value; the call itself returns
     * a handle.
     */
    fun requestSession(
            request: ParkListItem,
            completion: (Result2<SessionRequestResult>) -> Unit
    ): Cancellable
}
