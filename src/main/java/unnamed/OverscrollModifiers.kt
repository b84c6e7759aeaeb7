package unnamed

/**
 * Applies the modifier of the given [OverscrollEffect] on top of this [Modifier].
 *
 * @param overscrollEffect [OverscrollEffect] whose modifier is appended.
 */
fun Modifier.applyOverscroll(overscrollEffect: OverscrollEffect): Modifier =
    then(overscrollEffect.effectModifier)
