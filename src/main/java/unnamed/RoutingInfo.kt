package unnamed

/**
 * Where a menu row leads: the screen to open, the section it stands for, the navigation event
 * sent before opening it and an optional action event.
 */
data class RoutingInfo(
    val route: ActivityDestination,
    val section: MenuSection,
    val namedData: NamedData? = null,
    val analyticsEvent: ActionEvent? = null
)
