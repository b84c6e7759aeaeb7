package unnamed

/**
 * The prebook endpoints that PrebookRepository calls; PrebookApiClient serves them.
 */
internal interface TelparkReportStore {

    suspend fun getParks(): Result2<ApiListResponse<PrebookCatalogParkApiModel>>

    suspend fun getCenterPromises(centerManagedId: String, limit: String?, from: String?): Result2<PrebookCatalogParkDetailApiModel>

    suspend fun createPrebook(prebookId: String, request: PrebookUpdateRequest): Result2<PrebookApiModel>

    suspend fun getPromiseDetails(request: PrebookPurchaseRequestApiModel): Result2<PrebookApiModel>

    suspend fun createPrebookPromise(request: PrebookPrePurchaseRequestApiModel): Result2<PrebookPromiseApiModel>
}
