/*
 * Exposes fixed analytics parameter names through a companion object named Keys, so callers read
 * them as AnalyticsParamKey.zoneId and so on; each getter returns the same literal every time.
 */
package unnamed

interface AnalyticsParamKey : ResultCodes {
    companion object Keys {
        val zoneId get() = "zone_id"
        val zoneName get() = "zone_name"
        val plate get() = "plate"
        val chargedCost get() = "charged_cost"
        val cost get() = "cost"
        val parkingSessionId get() = "parking_session_id"
        val parkingCoordinates get() = "parking_coordinates"
        val gpsCoordinates get() = "gps_coordinates"
        val centerName get() = "center_name"
        val durationMs get() = "duration_ms"
        val productName get() = "product_name"
    }
}
