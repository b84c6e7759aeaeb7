/*
 * Bundles three Resource results (position view models, center-wide passes, and zone passes in a
 * String-keyed map) into one value that is compared field by field.
 */
package unnamed

class GeoCenterParkingResult(
    val positionsResult: Resource<List<GeoPositionViewModel>>,
    val centerWidePassesResult: Resource<List<PassModel.CenterWidePass>>,
    val zonePassesByPositionResult: Resource<Map<String, List<PassModel.PassBase.Pass>>>
) {
    /**
     * Fields are checked in declaration order and the first mismatch returns false, so two
     * separate instances with equal results are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }

            other !is GeoCenterParkingResult -> {
                false
            }

            positionsResult != other.positionsResult -> {
                false
            }

            centerWidePassesResult != other.centerWidePassesResult -> {
                false
            }

            zonePassesByPositionResult != other.zonePassesByPositionResult -> {
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * Folds the three hashes with factor 31, so hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 =
     * 1026.
     */
    override fun hashCode(): Int {
        return (positionsResult.hashCode() * 31 +
                centerWidePassesResult.hashCode()) * 31 +
                zonePassesByPositionResult.hashCode()
    }

    override fun toString(): String {
        return "GeoCenterParkingResult(positionsResult=$positionsResult, " +
                "centerWidePassesResult=$centerWidePassesResult, " +
                "zonePassesByPositionResult=$zonePassesByPositionResult)"
    }
}
