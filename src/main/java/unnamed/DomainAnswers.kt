package unnamed

/**
 * The privacy and cookies answers as the backend holds them: one per consent key.
 */
data class DomainAnswers(val answers: List<DomainAnswer>)

// Written here, beside its first user, because a new file can not stay out of the build without the start set.
/** One consent: its key, the text that explains it and the user's answer. */
data class DomainAnswer(
    val key: String,
    val title: String,
    val description: String,
    val state: Answer.AnswerState,
)

/** The consents as the backend holds them after a change. */
data class DomainSubmitResult(val items: List<SetPrivacyAndCookiesItem>)

/** The consents to set, each by id. */
data class SubmitRequest(val items: List<SetPrivacyAndCookiesItem>)

/**
 * The consent keys the app applies: the analytics consent types (the stored consents are handed to
 * Firebase Analytics by these names, see [ConsentMapper]).
 */
object AnswerKeys {
    val all: List<String> = com.google.firebase.analytics.FirebaseAnalytics.ConsentType.values().map { it.name }
}

fun ServiceAnswers.toDomainAnswers(): DomainAnswers = DomainAnswers(
    consent.valuesCopy.map { DomainAnswer(it.id, it.title, it.description, it.acceptanceStatus.toAnswerState()) }
)

/** An acceptance status the app does not know counts as not answered. */
private fun String.toAnswerState(): Answer.AnswerState =
    Answer.AnswerState.values().firstOrNull { it.name.equals(this, ignoreCase = true) } ?: Answer.AnswerState.NOT_ANSWERED

/** Items the list dropped while decoding are reported as lost data. */
fun ServiceAnswers.toLoadWarning(): DataLossState? = if (consent.isSizeChanged) DataLossState.LOST_DATA else null

fun SetPrivacyAndCookiesResponseApiModel.toDomainSubmitResult(): DomainSubmitResult =
    DomainSubmitResult(consent.valuesCopy.map { SetPrivacyAndCookiesItem(it.id, it.accepted) })

fun SetPrivacyAndCookiesResponseApiModel.toSubmitWarning(): DataLossState? =
    if (consent.isSizeChanged) DataLossState.LOST_DATA else null

fun SubmitRequest.toServiceSubmitRequest(): ServiceSubmitRequest =
    ServiceSubmitRequest(items.map { SetPrivacyAndCookiesItemApiModel(it.id, it.accepted) })
