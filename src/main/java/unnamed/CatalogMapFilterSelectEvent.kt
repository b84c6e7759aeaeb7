/*
 * Analytics event named CATALOG_MAP_FILTER_SELECT whose payload wraps the chosen filter's id and
 * label in FilterAnalyticsParams.
 */
package unnamed

class CatalogMapFilterSelectEvent(filterId: String, filterLabel: String) :
    BaseEvent {
    private var data: EventParams = FilterAnalyticsParams(
        filterId = filterId,
        filterLabel = filterLabel
    )

    override fun getData(): EventParams = data

    override fun getName() = "CATALOG_MAP_FILTER_SELECT"
}
