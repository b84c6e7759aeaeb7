/*
 * Pairs an Animator2 instance with a read-only name.
 */
package unnamed

class NamedAnimator(val name: String, val animator: Animator2)
