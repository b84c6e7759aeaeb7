/*
 * Groups one composition's content, parameter, controller, slot table, anchor and locals; only the
 * invalidations list can be reassigned.
 */
package unnamed

class CompositionRecord(
    val content: ContentBlock<Any?>,
    val parameter: Any?,
    val composition: CompositionController,
    val slotTable: SlotTable2,
    val anchor: Anchor,
    var invalidations: List<Pair<InvalidationScope, Any?>>,
    val locals: LocalsMap
)
