package unnamed

interface SessionAware : BaseView {
    /**
     * Null is accepted, so implementations must handle having no session id.
     */
    fun setSessionId(sessionId: String?)
}
