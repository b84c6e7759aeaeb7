package unnamed

/**
 * Base class for types that only have a single [name].
 */
sealed class NamedPropertyBase<T: Any>(val name: String) : SealedSubclassBase<T>()
