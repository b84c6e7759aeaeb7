package unnamed

class UserSignOffEvent : FilterOption2 {

    // Created once and shared by every getData() call
    private val data: AnalyticsParamsProvider = EmptyEventData()

    override fun getName() : String {
        // Fixed name, so every instance reports the same event.
        return "USER_SIGN_OFF"
    }

    override fun getData(): AnalyticsParamsProvider {
        return data
    }
}
