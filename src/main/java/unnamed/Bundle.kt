package unnamed

/**
 * Creates an empty, read-only bundle.
 *
 */
public fun emptyBundle(): Bundle2 = MutableBundle(readOnly = true)


/**
 * Returns a new [MutableBundle] with the specified contents, given as a list of pairs
 * where the first value is the key and the second is the value.
 */
public fun bundleOf(vararg pairs: Bundle2.BundlePair<*>): MutableBundle =
    MutableBundle(readOnly = false).apply { putAll(*pairs) }
