package unnamed

/**
 * Single-method callback interface that is handed a value of type T through onChanged.
 */
interface ValueObserver<T> {
    fun onChanged(value: T)
}
