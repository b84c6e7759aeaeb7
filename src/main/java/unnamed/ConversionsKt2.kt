/*
 * Converts between MapLocation and ApiLocation, copying lat and lng unchanged.
 */
package unnamed

fun MapLocation.toApiLocation(): ApiLocation = ApiLocation(
        lat, lng
)

fun ApiLocation.toMapLocation(): MapLocation = MapLocation(
        lat, lng
)
