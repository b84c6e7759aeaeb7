package unnamed

/**
 * Suspending privacy request calls; each result comes wrapped in ApiResponse2.
 */
interface RequestService2 {
    suspend fun fetchCurrentState(): ApiResponse2<ServiceAnswers>
    suspend fun submitRequest(request: SetAllPrivacyAndCookiesRequest): ApiResponse2<SetPrivacyResponse>
    suspend fun cancelRequest(request: ServiceSubmitRequest): ApiResponse2<SetPrivacyResponse>
}
