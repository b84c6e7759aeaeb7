package unnamed

interface ChargingApi2 {

    suspend fun fetchStations(): Result2<ExpressEntryUserData>
    suspend fun fetchChargingPoint(id: String):
            Result2<ExpressEntry>

    suspend fun startSession(request: ExpressEntryCreateRequest):
            Result2<ExpressEntry>

    suspend fun updateBooking(
        id: String,
        request: ExpressEntryUpdateRequest
    ): Result2<ExpressEntry>

    /**
     * getCount and getFavorites do not suspend, so they return directly without a Result2
     * wrapper.
     */
    fun getCount(): Int

    fun getFavorites(): List<PaymentMethodType>

    suspend fun removeVehicle(id: String, plateId: String): Result2<Unit>
}
