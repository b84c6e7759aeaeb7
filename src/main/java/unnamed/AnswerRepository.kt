package unnamed

/**
 * The user's privacy and cookies answers ([AnswerRepositoryImpl]): loaded from the backend and
 * kept in the stored consents, set all at once or one by one, and synced at start.
 */
interface AnswerRepository {
    suspend fun loadAnswers(): DataResult<DomainAnswers>

    suspend fun syncAnswers(): DataResult<Unit>

    suspend fun saveAccepted(value: Boolean): DataResult<DomainSubmitResult>

    suspend fun submitRequest(request: SubmitRequest): DataResult<DomainSubmitResult>
}
