package unnamed

internal interface ReservationStore {

    suspend fun fetchSession(): Result2<CatalogFiltersResponse2>

    /**
     * The location id is passed through as given.
     */
    suspend fun fetchLocation(
        locationId: String,
    ): Result2<CatalogLocationDetailApiModel>

    suspend fun submitRequest(
        request: CatalogSearchRequestApiModel,
    )
        : Result2<ApiListResponse<ParkingResult>>
}
