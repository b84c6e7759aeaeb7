package unnamed

import android.net.Uri
import com.solvezo.empark.data.enums.OpenedThroughType
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration

/**
 * The support chat on the Intercom SDK. Nothing reaches the SDK before IntercomFacade.init has run.
 */
class IntercomFacadeImpl : IntercomFacade {

    override val isAvailable: Boolean
        get() = IntercomFacade.isInitialized

    override fun showMessenger() {
        if (isAvailable) Intercom.client().displayMessenger()
    }

    override fun showSupport() {
        if (isAvailable) Intercom.client().displayHelpCenter()
    }

    /** A link that is neither the app's nor EMMA's belongs to the support chat: it opens the messenger. */
    override fun handleUri(uri: Uri) {
        showMessenger()
    }

    override fun dispatchActionEvent(event: ActionEvent, success: Boolean) {
        if (isAvailable) Intercom.client().logEvent(event.name, event.toResultMap(success, true))
    }

    /** The user is identified by the same eosToken that Firebase uses. */
    override fun dispatchRegistrationEvent(registrationModel: AnalyticsUserRegistrationModel) {
        val eosToken = registrationModel.eosToken
        if (isAvailable && eosToken != null) {
            Intercom.client().registerIdentifiedUser(Registration.create().withUserId(eosToken))
        }
    }

    override fun dispatchNavigationEvent(event: NamedData, openedThroughType: OpenedThroughType) {
        if (isAvailable) Intercom.client().logEvent(event.name, event.toDataMap(openedThroughType))
    }

    override fun reset() {
        if (isAvailable) Intercom.client().reset()
    }
}
