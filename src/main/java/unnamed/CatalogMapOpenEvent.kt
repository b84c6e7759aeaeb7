/*
 * An analytics action event named CATALOG_MAP_OPEN whose data is an EmptyEventData.
 */
package unnamed

class CatalogMapOpenEvent : ActionEvent {
    override val name: String
        get() = "CATALOG_MAP_OPEN"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
