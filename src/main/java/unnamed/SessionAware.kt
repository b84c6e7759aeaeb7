/*
 * Presenter contract that is given a session id, which may be null.
 */
package unnamed

interface SessionAware : BasePresenterContract {
    fun setSessionId(sessionId: String?)
}
