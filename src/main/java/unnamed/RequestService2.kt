package unnamed

/**
 * Suspending privacy request calls; each result comes wrapped in ApiResponse2.
 */
interface RequestService2 {
    suspend fun fetchCurrentState(): Result2<ServiceAnswers>
    suspend fun submitRequest(request: SetAllPrivacyAndCookiesRequest): Result2<SetPrivacyResponse>
    suspend fun cancelRequest(request: ServiceSubmitRequest): Result2<SetPrivacyResponse>
}
