/*
 * Pairs one parking version with a list of center-managed ID strings.
 */
package unnamed

data class ParkingVersionForCenters(
    val version: ParkingVersion,
    val centerManagedIds: List<String>,
)
