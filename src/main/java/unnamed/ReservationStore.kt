package unnamed

internal interface ReservationStore {

    suspend fun fetchSession(): Result2<CatalogFiltersResponseApiModel>

    /**
     * The location id is passed through as given.
     */
    suspend fun fetchLocation(
        locationId: String,
    ): Result2<CatalogLocationDetail>

    suspend fun submitRequest(
        request: CatalogSearchRequestApiModel,
    )
        : Result2<ApiListResponse<ParkingResult>>
}
