/*
 * Merges two accessibility actions field by field: label and action come from the first action
 * when it supplies them, and otherwise from the second.
 */
package unnamed

object PairMerger : Function2<AccessibilityAction<Function<Boolean>>?, AccessibilityAction<Function<Boolean>>, AccessibilityAction<Function<Boolean>>?> {

    override fun invoke(
        p1: AccessibilityAction<Function<Boolean>>?,
        p2: AccessibilityAction<Function<Boolean>>
    ): AccessibilityAction<Function<Boolean>>? {
        return AccessibilityAction(p1?.label ?: p2.label, p1?.action ?: p2.action)

    }
}
