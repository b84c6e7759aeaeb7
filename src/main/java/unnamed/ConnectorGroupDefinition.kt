/*
 * Holds a connector group's title, subtitle and charger type icon.
 */
package unnamed

data class ConnectorGroupDefinition(
    val title: String,
    val subtitle: String,
    val icon: ChargerType
)
