package unnamed

/**
 * Suspending privacy request calls; each result comes wrapped in Result2.
 */
interface RequestService2 {
    suspend fun fetchCurrentState(): Result2<ServiceAnswers>
    suspend fun submitRequest(request: SetAllPrivacyAndCookiesRequest): Result2<SetPrivacyAndCookiesResponseApiModel>
    suspend fun cancelRequest(request: ServiceSubmitRequest): Result2<SetPrivacyAndCookiesResponseApiModel>
}
