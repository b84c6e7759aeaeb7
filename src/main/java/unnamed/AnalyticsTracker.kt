/*
 * Declares an analytics sink: callers identify the user by email, set attributes and auth setup
 * type, log events, switch collection on or off, and flush.
 */
package unnamed

interface AnalyticsTracker {
    fun setEmail(email: String)
    fun logEvent(event: EmmaEvent)
    fun setCustomAttribute(attribute: FormFieldLabel, value: String)
    fun setAuthSetupType(authSetupType: AuthSetupType)
    fun setAnalyticsEnabled(enabled: Boolean)
    /**
     * Pairs a product model with a caller-supplied identifier string for the event.
     */
    fun logEventData(eventDataModel: ParkingProduct, eventIdentifier: String)
    fun setContactEmail(email: String)
    fun setAttributeValue(attribute: FormFieldLabel, value: String)
    fun flush()
    fun requestImmediateDataFlush()
}
