package unnamed

interface ChargingApi {

    suspend fun fetchStations(): ApiResponse<ExpressEntryUserData>
    suspend fun fetchChargingPoint(id: String):
            ApiResponse<ExpressEntry>

    suspend fun startSession(request: PaymentSummary):
            ApiResponse<ExpressEntry>

    suspend fun updateBooking(
        id: String,
        request: ExpressEntryUpdateRequest
    ): ApiResponse<ExpressEntry>

    /**
     * getCount and getFavorites do not suspend, so they return directly without an ApiResponse
     * wrapper.
     */
    fun getCount(): Int

    fun getFavorites(): List<ServiceKind>

    suspend fun removeVehicle(id: String, plateId: String): ApiResponse<Unit>
}
