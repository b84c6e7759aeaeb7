package unnamed

/**
 * An [ObservableFlow] that exposes its current [value].
 */
@SubclassOptInRequired
interface ReadOnlyValue<T> : ObservableFlow<T> {
    /**
     * The current value.
     */
    val value: T
}
