package unnamed

class UserSignOffEvent : ActionEvent {

    // Created once and shared by every data read
    private val eventData: AnalyticsParamsProvider = EmptyEventData()

    override val name: String get() {
        // Fixed name, so every instance reports the same event.
        return "USER_SIGN_OFF"
    }

    override val data: AnalyticsParamsProvider get() {
        return eventData
    }
}
