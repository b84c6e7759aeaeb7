package unnamed

/**
 * Parameter names of the vehicle events: the plate, its type (country) and whether express entry
 * is on.
 */
object PlateAnalyticsKeys {
    val plate get() = AnalyticsParamKey.plate
    val plateType get() = "plate_type"
    val expressEntry get() = "express_entry"
}
