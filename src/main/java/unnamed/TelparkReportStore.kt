/*
 * Five suspend calls for parks, a center's promises and prebook creation or purchase, each handing
 * back its response wrapped in a DataResult rather than throwing.
 */
package unnamed

/**
 * The prebook endpoints that PrebookRepository calls; PrebookApiClient serves them.
 */
internal interface TelparkReportStore {

    suspend fun getParks(): DataResult<ApiListResponse<PrebookCatalogParkApiModel>>

    /**
     * limit and from are optional and travel as strings, not numbers.
     */
    suspend fun getCenterPromises(centerManagedId: String, limit: String?, from: String?): DataResult<PrebookCatalogParkDetailApiModel>

    suspend fun createPrebook(prebookId: String, request: PrebookUpdateRequest): DataResult<PrebookApiModel>

    suspend fun getPromiseDetails(request: PrebookPurchaseRequestApiModel): DataResult<PrebookApiModel>

    suspend fun createPrebookPromise(request: PrebookPrePurchaseRequestApiModel): DataResult<PrebookPromiseApiModel>
}
