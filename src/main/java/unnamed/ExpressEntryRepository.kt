package unnamed

interface ExpressEntryRepository {

    suspend fun fetchStations(): DataResult<ExpressEntryUserData>
    suspend fun fetchChargingPoint(id: String):
            DataResult<ExpressEntry>

    suspend fun startSession(request: ExpressEntryCreateRequest):
            DataResult<ExpressEntry>

    suspend fun updateBooking(
        id: String,
        request: ExpressEntryUpdateRequest
    ): DataResult<ExpressEntry>

    /**
     * getCount and getFavorites do not suspend, so they return directly without a DataResult
     * wrapper.
     */
    fun getCount(): Int

    fun getFavorites(): List<PaymentMethodType>

    suspend fun removeVehicle(id: String, plateId: String): DataResult<Unit>
}
