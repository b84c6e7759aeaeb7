package unnamed

/**
 * The charging session start was rejected and its panel is shown. Only comes-from params.
 */
class StartRejectedScreenEvent : NamedData {
    override val name: String
        get() = "ELECTRIC_VEHICLE_START_REJECTED_OPENED"
    override val data: EventData = ComesFromEventParams()
}
