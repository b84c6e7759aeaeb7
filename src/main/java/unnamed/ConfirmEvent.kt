package unnamed

/**
 * Position confirmed from a setup screen. The name is fixed; the data carries only comes-from params.
 */
class ConfirmEvent : NamedData {
    override val name: String
        get() = "CONFIRM_EVENT"

    override val data: EventData = ComesFromEventParams()
}
