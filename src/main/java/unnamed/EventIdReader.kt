package unnamed

/**
 * The ids of the last analytics events sent per feature ([EventIdStore]).
 */
interface EventIdReader {
    fun setElectricVehicleEventId(value: String)

    fun getOffensesEventId(): String?

    fun getEvEventId(): String?

    fun setEvEventId(value: String)

    fun setOffensesEventId(value: String)
}
