package unnamed

// A station's connector group as the detail screen shows it: its summary and its connectors split by availability.
data class ConnectorGroup(
    val info: ConnectorGroupSummaryViewModel,
    val availableConnectors: List<ConnectorItem>,
    val unavailableConnectors: List<ConnectorItem>
)
