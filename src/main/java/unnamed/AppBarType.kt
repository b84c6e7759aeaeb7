package unnamed

/**
 * Look of a screen's app bar: STANDARD for pushed screens, MODAL for screens opened as modals.
 * Passed between screens as an intent extra, so it is Serializable (as every enum is).
 */
enum class AppBarType {
    STANDARD,
    MODAL,
}
