/*
 * Keeps one elevation per interaction kind and drives a single Dp animatable toward the elevation
 * of the latest interaction, exposing it as Compose state. animateTo records the new target
 * interaction and hands the previous and new interactions to animate. update replaces all four
 * elevations and snaps straight to the current target's value without animating. Both paths set
 * pendingAnimation in a finally block, so it holds the last applied interaction even if the
 * coroutine is cancelled midway.
 */
package unnamed

private class ElevationState(
        defaultElevation: Dp,
        pressedElevation: Dp,
        hoveredElevation: Dp,
        focusedElevation: Dp
) {
    private var defaultElevation: Dp = defaultElevation
    private var pressedElevation: Dp = pressedElevation
    private var hoveredElevation: Dp = hoveredElevation
    private var focusedElevation: Dp = focusedElevation

    // Interaction the last elevation change ended on, used as the start of the next animation
    private var pendingAnimation: Interaction? = null

    // Interaction whose elevation is currently targeted
    private var currentTarget: Interaction? = null

    private val animatable = Animatable3<Dp, FloatVector>(defaultElevation, Dp.VectorConverter)

    /**
     * Press, hover and focus each map to their own value; null or any other interaction falls back
     * to the default elevation.
     */
    private fun elevationFor(interaction: Interaction?): Dp {
        return when (interaction) {
            is PressInteraction.Press -> pressedElevation
            is HoverInteraction -> hoveredElevation
            is FocusInteraction -> focusedElevation
            else -> defaultElevation
        }
    }

    suspend fun animateTo(to: Interaction?) {
        val target = elevationFor(to)
        currentTarget = to
        try {
            // Skips animating when the animatable already heads to the same Dp, for example when
            // moving from hover to focus with equal hovered and focused values.
            if (animatable.targetValue != target) {
                animate(animatable, target, pendingAnimation, to)
            }
        } finally {
            pendingAnimation = to
        }
    }

    private suspend fun animateToTarget() {
        val target = elevationFor(
                currentTarget)
        if (animatable.targetValue == target) {
            return
        }
        try {
            animatable.snapTo(target)
        } finally {
            pendingAnimation = currentTarget
        }
    }

    suspend fun update(
            defaultElevation: Dp,
            pressedElevation: Dp,
            hoveredElevation: Dp,
            focusedElevation: Dp
    ) {
        this.defaultElevation = defaultElevation
        this.pressedElevation = pressedElevation
        this.hoveredElevation = hoveredElevation
        this.focusedElevation = focusedElevation
        animateToTarget()
    }

    val interactionFlow: State<Dp>
        get() = animatable.asState()
}
