package unnamed

/**
 * The user feedback process on the support chat (what AppModule provides as the support info): it
 * is switched on and ready once IntercomFacade.init has started the chat SDK.
 */
class SupportFeedbackProcess : FeedbackProcess {
    override val isEnabled: Boolean
        get() = IntercomFacade.isInitialized

    override fun isReady(): Boolean = IntercomFacade.isInitialized
}
