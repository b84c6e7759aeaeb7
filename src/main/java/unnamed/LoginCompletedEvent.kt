package unnamed

/**
 * Action event: the user signed in and leaves the sign-in flow. The name is fixed; no data.
 */
class LoginCompletedEvent : ActionEvent {
    override val name: String
        get() = "LOGIN_COMPLETED"

    override val data: AnalyticsParamsProvider = EmptyEventData()
}
