package unnamed

class ImageVectorTargets(val imageVector: ImageVector, val targets: List<NamedAnimator>) {
    // Duration of the longest-running target's animator, or 0 when there are no targets.
    val largestSize: Int
            = targets.maxByOrNull { it.animator.duration }?.animator?.duration ?: 0

    /**
     * Empty; it only gives a receiver for companion extension functions.
     */
    companion object
}
