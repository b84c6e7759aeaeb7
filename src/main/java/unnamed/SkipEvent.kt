package unnamed

/**
 * Vehicle picker opened from a setup screen. The name is fixed; the data carries only comes-from params.
 */
class SkipEvent : NamedData {
    override val name: String
        get() = "SKIP_EVENT"

    override val data: EventData = ComesFromEventParams()
}
