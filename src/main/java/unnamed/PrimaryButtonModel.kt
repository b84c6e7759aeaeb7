package unnamed

/**
 * The primary action button row of home's navigation items.
 */
data class PrimaryButtonModel(val title: String) : DefaultsBase()
