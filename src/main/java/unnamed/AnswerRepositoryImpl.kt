/*
 * Keeps the privacy-and-cookies answers from the service and the consents saved in preferences in
 * step. Each service call goes through flatMap, which maps the response to a domain value, writes
 * its answered items into preferences and returns it with any warning. syncAnswers first loads the
 * answers, then sends the saved consents back when a known key is still unanswered.
 */
package unnamed

import unnamed.Answer.AnswerState

class AnswerRepositoryImpl(
    private val service: PrivacyAndCookiesApi,
    private val preferences: SdkPreferences,
) : AnswerRepository {

    override suspend fun loadAnswers(): DataResult<DomainAnswers>
        = service
            .fetchCurrentState()
            .flatMap { result ->
                val domainResult = result.toDomainAnswers()
                storeAnswers(domainResult)
                domainResult.fromNullable(warning = result.toLoadWarning())
            }

    override suspend fun syncAnswers(): DataResult<Unit> =
        loadAnswers().let { result ->
            if (result is DataResult.Success && result.hasPendingAnswers) {
                // With no saved consents the map is empty, so no request is made.
                val consents = preferences.savedConsents.getConsents() ?: emptyMap()

                // Only keys listed in AnswerKeys.all are sent, and if none remain the submit is
                // skipped entirely.
                consents
                    .filterKeys { AnswerKeys.all.contains(it) }
                    .map { SetPrivacyAndCookiesItem(id = it.key, accepted = it.value ) }
                    .takeIf { it.isNotEmpty() }
                    ?.let { submitRequest(SubmitRequest(it)) }
            }

            // A failed load or submit is not passed on, so sync always reports success.
            DataResult.Success(Unit)
        }

    override suspend fun saveAccepted(value: Boolean): DataResult<DomainSubmitResult> =
        service.submitRequest(SetAllPrivacyAndCookiesRequest(value))
            .flatMap { result ->
                val domainResult = result.toDomainSubmitResult()
                storeSubmitResult(domainResult)
                domainResult.fromNullable(warning = result.toSubmitWarning())
            }
            .onError {
                // A failed save marks the saved consents as not accepted.
                preferences.savedConsents.setAccepted(false)
            }

    override suspend fun submitRequest(request: SubmitRequest): DataResult<DomainSubmitResult> =
        service.cancelRequest(request.toServiceSubmitRequest())
            .flatMap { result ->
                val domainResult = result.toDomainSubmitResult()
                storeSubmitResult(domainResult)
                domainResult.fromNullable(warning = result.toSubmitWarning())
            }

    private val DataResult.Success<DomainAnswers>.hasPendingAnswers: Boolean
        get() = dataValue.answers.any { AnswerKeys.all.contains(it.key) && it.state == AnswerState.NOT_ANSWERED }

    private fun storeAnswers(domainResult: DomainAnswers) {
        // NOT_ANSWERED items are dropped; ACCEPTED maps to true and any other answered state maps
        // to false.
        val consents = domainResult
            .answers
            .filter { answer -> answer.state != AnswerState.NOT_ANSWERED }
            .associate { it.key to (it.state == AnswerState.ACCEPTED) }

        // An empty result leaves the stored consents untouched.
        if (consents.isNotEmpty()) {
            preferences.savedConsents.setConsents(consents)
        }
    }

    private fun storeSubmitResult(domainResult: DomainSubmitResult) {
        // If an id appears twice, associate keeps the later value.
        val consents = domainResult.items
            .associate { it.id to it.accepted }

        if (consents.isNotEmpty()) {
            preferences.savedConsents.setConsents(consents)
        }
    }

}
