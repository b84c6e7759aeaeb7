package unnamed

/**
 * Applies [DefaultSemanticsBlock] as the semantics properties of this modifier.
 */
fun Modifier.applyDefaultSemantics(): Modifier = semantics(true, properties = DefaultSemanticsBlock)
