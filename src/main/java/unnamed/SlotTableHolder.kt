package unnamed

/**
 * Holds a [SlotTable2].
 */
class SlotTableHolder(
    val slotTable: SlotTable2
)
