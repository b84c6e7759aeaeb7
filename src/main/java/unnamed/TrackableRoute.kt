package unnamed

/** A route that sends its own analytics events when a notification opens it ([DeepLinkRouter2]). */
interface TrackableRoute {
    fun trackEvents(eventsFacade: EventsFacade)
}
