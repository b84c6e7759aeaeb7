package unnamed

import java.io.Serializable

/**
 * One section of a sheet's catalog list: its rows in display order.
 */
data class ListSectionModel(val items: List<CatalogListItem>) : Serializable
