package unnamed

/**
 * The user's privacy and cookies answers ([AnswerRepositoryImpl]): loaded from the backend and
 * kept in the stored consents, set all at once or one by one, and synced at start.
 */
interface AnswerRepository {
    suspend fun loadAnswers(): Result2<DomainAnswers>

    suspend fun syncAnswers(): Result2<Unit>

    suspend fun saveAccepted(value: Boolean): Result2<DomainSubmitResult>

    suspend fun submitRequest(request: SubmitRequest): Result2<DomainSubmitResult>
}
