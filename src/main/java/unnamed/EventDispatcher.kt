/*
 * Contract for sending action, registration and navigation analytics events, with a reset call for
 * the dispatcher's state.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
interface EventDispatcher {

    fun dispatchActionEvent(event: ActionEvent, success: Boolean = true)

    fun dispatchRegistrationEvent(registrationModel: AnalyticsUserRegistrationModel)

    fun dispatchNavigationEvent(event: NamedData, openedThroughType: OpenedThroughType = OpenedThroughType.NONE)

    fun reset()
}
