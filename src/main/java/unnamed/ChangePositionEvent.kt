package unnamed

/**
 * Position change chosen on the BSM duration screen. The name is fixed; the data carries only comes-from params.
 */
class ChangePositionEvent : NamedData {
    override val name: String
        get() = "CHANGE_POSITION_EVENT"

    override val data: EventData = ComesFromEventParams()
}
