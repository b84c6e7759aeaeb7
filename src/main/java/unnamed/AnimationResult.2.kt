/*
 * Pairs an animation's final state with the reason it ended, and prints both for debugging.
 */
package unnamed

class AnimationResult<T, V : AnimationVector>(
    val endState: AnimationState<T, V>,
    val endReason: QueryOutcome
) {
    override fun toString(): String =
        "AnimationResult(endReason=$endReason, endState=$endState)"
}
