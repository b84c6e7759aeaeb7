package unnamed

/**
 * An offense row of the offenses lists: the offense list item built by toOffenseListItem.
 */
typealias OffenseItem = OffenseListItem.Offense
