package unnamed

/**
 * Implementers expose their current locale as a LocaleInfo value.
 */
interface ViewStateHolder {
    val currentLocale: LocaleInfo
}
