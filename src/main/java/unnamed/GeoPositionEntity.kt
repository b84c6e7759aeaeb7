/*
 * Holds one stored geo position row with optional parent, text, colour, info and message fields,
 * and an orderIndex used for ordering.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

data class GeoPositionEntity(
 val id: String,
 val parentId: String?,
 val centerId: String,
 val centerManagedId: String,
 val name: String,
 val description: String?,
 val summary: String?,
 val hasChildren: Boolean,
 val isParkingAllowed: Boolean,
 val isVisible: Boolean,
 val color: String?,
 val geoInfo: GeoInfo?,
 val message: GeoPositionMessage?,
 val orderIndex: Int
) {
	/**
	 * Groups the column adapters that store GeoInfo and messages as strings and orderIndex as a
	 * Long column.
	 */
	class GeoPositionEntityAdapters(
		val geoInfoAdapter: ColumnAdapter<GeoInfo, String>,
		val messageAdapter: ColumnAdapter<GeoPositionMessage, String>,
		val orderIndexAdapter: ColumnAdapter<Int, Long>
	)
}
