package unnamed

/**
 * The express entry list: the enabled express entries and the vehicles that have none yet.
 */
data class ExpressEntryListViewModel(
    val expressEntries: List<ExpressEntryItemViewModel>,
    val vehicles: List<Vehicle>
)
