/*
 * Groups refresh, prepend and append states with source and optional mediator states.
 */
package unnamed

data class CombinedLoadStates(
    val refresh: LoadStateLocal,
    val prepend: LoadStateLocal,
    val append: LoadStateLocal,
    val source: LoadStates,
    val mediator: LoadStates? = null,
) {
    /**
     * A null mediator counts as idle here and as error-free below.
     */
    private val isIdle: Boolean = source.isIdle && (mediator?.isIdle ?: true)

    private val hasError: Boolean = source.hasError || (mediator?.hasError ?: false)
}
