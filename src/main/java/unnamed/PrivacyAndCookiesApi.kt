package unnamed

/**
 * Suspending privacy request calls; each result comes wrapped in DataResult.
 */
interface PrivacyAndCookiesApi {
    suspend fun fetchCurrentState(): DataResult<ServiceAnswers>
    suspend fun submitRequest(request: SetAllPrivacyAndCookiesRequest): DataResult<SetPrivacyAndCookiesResponseApiModel>
    suspend fun cancelRequest(request: ServiceSubmitRequest): DataResult<SetPrivacyAndCookiesResponseApiModel>
}
