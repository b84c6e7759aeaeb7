/*
 * Copies the list's values and drops items whose geo info is unknown.
 */
package unnamed

internal fun SafeApiList<GeoPositionApiModel>.excludeUnknownGeoInfoItems() = getValuesCopy().filter { it.geoInfo !is GeoInfoUnknownApiModel }
