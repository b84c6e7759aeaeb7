package unnamed

/**
 * Represents the possible items in a paywall list.
 */
sealed interface VehicleChoiceListItem {
    /**
     * Represents a header in the paywall list.
     *
     * @property title The title text to display in the header.
     * @property subtitle The subtitle text.
     * @property linkLabel The label for the link.
     */
    data class Header(
        val title: String,
        val subtitle: String,
        val linkLabel: String
    ) : VehicleChoiceListItem

    /**
     * Represents an item in the paywall list.
     * 
     * @property choice The vehicle choice associated with this item.
     * @property config The configuration for this item.
     * @property isFirst Whether this is the first item in the list.
     */
    data class Item(
        val choice: VehicleChoice,
        val config: ListItemView3.SetupConfig,
        val isFirst: Boolean
    ) : VehicleChoiceListItem
}
