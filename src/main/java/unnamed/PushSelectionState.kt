package unnamed

/**
 * Whether a push selection component takes taps.
 */
enum class PushSelectionState {
    Enabled,
    Disabled,
}
