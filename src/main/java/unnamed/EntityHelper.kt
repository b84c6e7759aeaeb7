package unnamed

/**
 * Reads a geo-centre's metadata maps (as GeoCenterConverters builds them: requirements
 * {"terms"}, functionalities {"isBsm", "isMapOnly"}).
 */
object EntityHelper {
    /**
     * The term tokens the centre requires, or null when it names none.
     */
    fun requirementKeys(requirements: Map<String, Any?>): List<String>? =
        (requirements["terms"] as? List<*>)?.filterIsInstance<String>()

    /**
     * Whether the centre offers the BSM service; an absent flag counts as false.
     */
    fun isServiceAvailable(functionalities: Map<String, Any?>): Boolean = functionalities["isBsm"] == true

    /**
     * The centre's map-only flag; an absent flag counts as false.
     */
    fun isRoutingEnabled(functionalities: Map<String, Any?>): Boolean = functionalities["isMapOnly"] == true

    /**
     * Whether parking in the centre needs the device's location: BSM centres do.
     */
    @JvmStatic
    fun requiresGps(geoCenter: GeoCenterViewModel): Boolean = geoCenter.metadata?.isServiceAvailable() == true

    /**
     * Whether the centre is a map-only one (functionality "isMapOnly"): its fares screen shows
     * just the map.
     */
    @JvmStatic
    fun isSingleCenter(geoCenter: GeoCenterViewModel): Boolean = geoCenter.metadata?.isRoutingEnabled() == true

    /**
     * Whether the duration screen lists the position's passes: every centre but the BSM ones,
     * where parking is by session only.
     */
    @JvmStatic
    fun hasPositionPasses(geoCenter: GeoCenterViewModel): Boolean = geoCenter.metadata?.isServiceAvailable() != true
}
