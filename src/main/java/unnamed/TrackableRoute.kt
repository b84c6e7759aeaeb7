package unnamed

/** A route that sends its own analytics events when a notification opens it ([DeepLinkNavigator]). */
interface TrackableRoute {
    fun trackEvents(eventsFacade: EventsFacade)
}
