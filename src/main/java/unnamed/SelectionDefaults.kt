package unnamed

/**
 * The prebook date and time picker's starting values.
 */
object SelectionDefaults {
    /** The start time a stay gets until one is chosen: 09:00. */
    fun initialValue(): TimeOfDay = TimeOfDay(9, 0)
}
