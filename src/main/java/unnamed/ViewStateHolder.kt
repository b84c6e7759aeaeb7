package unnamed

/**
 * Implementers expose their current view state as a LocaleInfo value.
 */
interface ViewStateHolder {
    val viewState: LocaleInfo
}
