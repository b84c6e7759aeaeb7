/*
 * Transition kinds: activity or modal enter and exit, or no animation.
 */
package unnamed

enum class TransitionType {
    ACTIVITY_ENTER,
    ACTIVITY_EXIT,
    MODAL_ENTER,
    MODAL_EXIT,
    NO_ANIMATION
}
