/*
 * Copies a PhotinusMapRect's north, east, south and west bounds, in that order, into a
 * PhotinusSummary.
 */
package unnamed

internal fun PhotinusMapRect.toSummary() = PhotinusSummary(north, east, south, west)
