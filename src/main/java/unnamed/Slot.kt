/*
 * Mutable holder for a value, a list of waiting items and an optional job.
 */
package unnamed

private class Slot<T> {
    var value: Any? = Any()
    val waiters = mutableListOf<FadeInFadeOutAnimationItem<T>>()
    var job: SlotJob? = null
}
