package unnamed

/**
 * pricePrefix is the only optional field, and all the others must be present.
 */
data class CatalogConnectorGroup(
      val title: String,
      val pricePrefix: String?,
      val referencePrice: String,
      val type: ConnectorIcon,
      val availability: String,
      val status: TargetKind
)
