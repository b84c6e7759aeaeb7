/*
 * Analytics action event for user sign-up, sending no parameters.
 */
package unnamed

class UserSignUpEvent : ActionEvent {
    override val name: String
        get() = "USER_SIGN_UP"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
