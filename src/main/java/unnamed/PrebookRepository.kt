/*
 * Implements BookingCache over TelparkReportStore, turning API models into domain objects with the
 * companion's mappers. Park lists and session lookups go through flatMap, so a mapper can attach a
 * partial-data error to a successful result. Create and detail calls use map for plain
 * conversions. getPromisesLimit reads an integer from remote config and falls back to 3 when it is
 * missing or cannot be decoded.
 */
package unnamed

import co.touchlab.kermit.Severity
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.serialization.decodeFromString

internal class PrebookRepository(
    private val service: TelparkReportStore,
    private val remoteConfigsManager: RemoteConfigReader
) : BookingCache {
    companion object {
        private fun mapParkItem(it: PrebookCatalogParkApiModel): PrebookCatalogPark = it.toCatalogPark()

        /**
         * The mapped list stays a Success even when errors exist; lostDataError takes precedence,
         * otherwise an error derived from the results' values is attached.
         */
        private fun mapListResponse(listResponse: ApiListResponse<PrebookCatalogParkApiModel>): DataResult<List<PrebookCatalogPark>> {
            val response = listResponse.map(::mapParkItem)
            val error = listResponse.lostDataError ?: listResponse.results.valuesCopy.getListError()
            return DataResult.Success(response, error)
        }

        /**
         * Converts using StringResolver.resolve() and pairs the session with the result of
         * getSessionError().
         */
        private fun mapPromiseResponse(it: PrebookCatalogParkDetailApiModel): DataResult<PrebookSession> =
            DataResult.Success(it.toSession(StringResolver.resolve()), it.getSessionError())

        private fun mapPaymentResponse(it: PrebookPromiseApiModel): PrebookPromise = it.toPrebookPromise()

        private fun mapPromiseDetails(it: PrebookApiModel): Prebook = it.toDetail()

        /**
         * Same conversion as mapPromiseDetails; it is used for createPrebook's response.
         */
        private fun mapPromiseStatus(it: PrebookApiModel): Prebook = it.toDetail()
    }

    override suspend fun getParks(): DataResult<List<PrebookCatalogPark>> {
        val response = service.getParks()
        return response.flatMap(::mapListResponse)
    }

    /**
     * The missing-key branch and any exception both end in a Failure; when the resulting data is
     * null, the trailing elvis returns 3.
     */
    override fun getPromisesLimit(): Int {
        val rangeDatePickerLastMonthRemoteConfig = RemoteConfigKey.RANGE_DATE_PICKER_LAST_MONTH_OVERSHOOT
        // A payload that does not decode as Int throws, and the catch below turns it into a logged
        // Failure.
        return try {
            remoteConfigsManager.getEncodedData(rangeDatePickerLastMonthRemoteConfig)
                ?.let { data ->
                    DataResult.Success(
                        ApiJson.json.decodeFromString<Int>(data)
                    )
                }
                ?: run {
                    // Reached when getEncodedData returns null; the key is logged at Error
                    // severity.
                    val message =
                        "Remote config ${rangeDatePickerLastMonthRemoteConfig}(key=${rangeDatePickerLastMonthRemoteConfig.key}) unreachable"
                    SdkLogger.log(message, Severity.Error)
                    DataResult.Failure(
                        OperationError(
                            ErrorType.GENERIC,
                            details = MessageErrorDetails(message)
                        )
                    )
                }
        } catch (throwable: Throwable) {
            val message =
                "Error decoding remote config ${rangeDatePickerLastMonthRemoteConfig}(key=${rangeDatePickerLastMonthRemoteConfig.key}) OR not found."
            // Wrapping the cause means the logged exception carries both the key and the original
            // stack.
            val throwableToLog =
                RuntimeException(
                    message,
                    throwable
                )
            SdkLogger.logException(
                throwableToLog
            )
            DataResult.Failure(
                OperationError(
                    ErrorType.GENERIC,
                    details = ExceptionErrorDetails(throwableToLog)
                )
            )
        }.data ?: 3
    }

    override suspend fun getCenterPromises(
        centerManagedId: String,
        limit: Int?,
        from: DateWrapper?
    ): DataResult<PrebookSession> {
        // A null limit or date is passed to the service as null.
        val limitValue = limit?.toString()
        // Converts the java.time date to a kotlinx LocalDate before formatting.
        val fromValue: String? = from?.let { DateFormatHelper.formatDate(it.localDate.toKotlinLocalDate()) }
        val response = service.getCenterPromises(centerManagedId, limitValue, fromValue)
        return response.flatMap(::mapPromiseResponse)
    }

    override suspend fun createPrebook(request: PrebookCreateRequest): DataResult<Prebook> {
        // The session id is taken from the request and sent separately from the converted body.
        val sessionId = request.getSessionId()
        val apiRequest = request.toUpdateRequest()
        return service.createPrebook(sessionId, apiRequest).map(::mapPromiseStatus)
    }

    override suspend fun getPromiseDetails(promiseId: String): DataResult<Prebook> =
        service.getPromiseDetails(PrebookPurchaseRequestApiModel(promiseId)).map(::mapPromiseDetails)

    override suspend fun createPromise(request: PrebookPrePurchaseRequest): DataResult<PrebookPromise> {
        val apiRequest = request.toPrePurchaseRequestApiModel()
        return service.createPrebookPromise(apiRequest).map(::mapPaymentResponse)
    }
}
