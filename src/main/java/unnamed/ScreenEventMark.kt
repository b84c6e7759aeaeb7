package unnamed

/**
 * On-street pass detail opened (ProductMapper, DeepLinkNavigator, setup screens). The name is fixed; the data carries only comes-from params.
 */
class ScreenEventMark : NamedData {
    override val name: String
        get() = "SCREEN_EVENT_MARK"

    override val data: EventData = ComesFromEventParams()
}
