/*
 * Builds short display strings for a place. The position text comes first, then the center name,
 * joined by ", ". A plate line puts the plate id before the address, joined by " | ". Any of these
 * falls back to "-".
 */
package unnamed

object AddressFormatter {
    /**
     * Joins the position and center names, or returns "-" when the join yields nothing.
     */
    fun formatAddress(geoCenter: GeoCenter?, geoPosition: GeoPosition?): String {
        return listOfNotNull(
            geoPosition?.name,
            geoCenter?.name
        ).joinOrNull(", ") ?: "-"
    }

    fun formatAddressWithFallback(geoCenter: GeoCenter?, geoPosition: GeoPosition?): String {
        // The summary is used when present, and the name is used only when the summary is null.
        val positionTitle = geoPosition?.summary ?: geoPosition?.name
        return listOfNotNull(positionTitle, geoCenter?.name)
            .joinOrNull(", ") ?: "-"
    }

    fun formatPlateAddress(plate: VehiclePlate?, geoCenter: GeoCenter?, geoPosition: GeoPosition?): String {
        // formatAddress always returns a non-null string, even if that string is "-", so the
        // address always takes the second place in the plate line.
        return formatPlateLine(plate, formatAddress(geoCenter, geoPosition))
    }

    fun formatPlateLine(plate: VehiclePlate?, address: String?): String {
        return listOfNotNull(plate?.id, address)
            .joinOrNull(" | ") ?: "-"
    }
}
