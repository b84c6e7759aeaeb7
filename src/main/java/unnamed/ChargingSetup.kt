package unnamed

/**
 * Where a charging setup was opened from: the code search or a station's detail on the map.
 */
object ChargingSetup {
    enum class Origin { CODE, MAP }
}
