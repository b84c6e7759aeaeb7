package unnamed

/**
 * On-street session detail opened (ProductMapper, DeepLinkNavigator, setup screens). The name is fixed; the data carries only comes-from params.
 */
class SessionAnalytics : NamedData {
    override val name: String
        get() = "SESSION_ANALYTICS"

    override val data: EventData = ComesFromEventParams()
}
