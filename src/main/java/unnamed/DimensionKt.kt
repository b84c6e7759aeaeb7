package unnamed

/**
 * Creates a [ValueProperty] from this value.
 */
fun Float.dp(): ValueProperty {
    // Delegates to DurationUtils, passing the receiver value unchanged.
    return DurationUtils.valuePropertyOf(this)
}
