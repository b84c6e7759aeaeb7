/*
 * Sends analytics to the EMMA SDK, with almost every call gated on the ad-user-data consent held
 * in consentStore; only setAnalyticsEnabled and setEmail/setContactEmail skip that check. Emails
 * set earlier stay in emmaUser until requestImmediateDataFlush or flush passes them with the
 * account's iamId, then they are cleared. Without consent they are discarded instead. If no iamId
 * exists yet, they are kept for a later call. Events and orders get the iamId added under the
 * TELPARK_ID key, and any exception while sending them goes to FirebaseFacade instead of the
 * caller.
 */
package unnamed

import io.emma.android.EMMA
import io.emma.android.model.EMMAEventRequest

class EmmaTracker(private val sharedPreferences: PreferenceStores) : AnalyticsTracker {

    override fun setAnalyticsEnabled(enabled: Boolean) {
        if (enabled) EMMA.getInstance().enableUserTracking() else EMMA.getInstance().disableUserTracking(false)
    }

    override fun setEmail(email: String) {
        sharedPreferences.emmaUser.email = email
    }

    override fun setContactEmail(email: String) {
        sharedPreferences.emmaUser.userEmail = email
    }

    override fun requestImmediateDataFlush() {
        // Registers the user with the stored email, then clears it so it is sent at most once.
        // Without consent the email is dropped. With consent but no account iamId, it is left for
        // a later call.
        if (sharedPreferences.consentStore.isAdUserDataConsented()) {
            val accountIamId = sharedPreferences.accountHolder.getAccount()?.iamId
            if (accountIamId != null) {
                EMMA.getInstance().registerUser(accountIamId, sharedPreferences.emmaUser.email)
                sharedPreferences.emmaUser.email = null
            }
        } else {
            sharedPreferences.emmaUser.email = null
        }
    }

    override fun flush() {
        if (sharedPreferences.consentStore.isAdUserDataConsented()) {
            val accountIamId = sharedPreferences.accountHolder.getAccount()?.iamId
            if (accountIamId != null) {
                // Logs in with userEmail, the value from setContactEmail, which is separate from
                // the email used by registerUser.
                EMMA.getInstance().loginUser(accountIamId, sharedPreferences.emmaUser.userEmail)
                sharedPreferences.emmaUser.userEmail = null
            }
        } else {
            sharedPreferences.emmaUser.userEmail = null
        }
    }

    override fun setAuthSetupType(authSetupType: AuthSetupType) {
        // LOGIN setups are skipped. For other types, the customer id is set once, only if emmaUser
        // is not already logged in and an iamId exists; clearUser then resets the stored user
        // state.
        if (authSetupType != AuthSetupType.LOGIN) {
            runIfTrackingEnabled {
                if (!sharedPreferences.emmaUser.isLoggedIn()) {
                    val accountIamId = sharedPreferences.accountHolder.getAccount()?.iamId
                    if (accountIamId != null) {
                        EMMA.getInstance().setCustomerId(accountIamId)
                        sharedPreferences.emmaUser.clearUser()
                    }
                }
            }
        }
    }

    override fun setAttributeValue(attribute: FormFieldLabel, value: String) {
        // The already-tracked check runs before the consent check. trackAttribute only runs with
        // consent, so an attribute sent without consent stays unmarked and can still be sent
        // later.
        if (sharedPreferences.emmaUser.hasAttribute(attribute)) return
        runIfTrackingEnabled {
            sharedPreferences.emmaUser.trackAttribute(attribute)
            EMMA.getInstance().trackExtraUserInfo(mapOf(attribute.name to value))
        }
    }

    /**
     * Unlike setAttributeValue, this sends the value on every call, with no once-only check.
     */
    override fun setCustomAttribute(attribute: FormFieldLabel, value: String) {
        runIfTrackingEnabled {
            EMMA.getInstance().trackExtraUserInfo(mapOf(attribute.name to value))
        }
    }

    override fun logEvent(event: EmmaEvent) {
        if (!sharedPreferences.consentStore.isAdUserDataConsented()) return
        try {
            // Check to ensure that IAM_ID is added to the event
            val properties = event.properties.toMutableMap()
            sharedPreferences.accountHolder.getAccount()?.iamId?.let {
                properties[EmmaEvent.Key.TELPARK_ID.value] = it
            }

            val eventRequest = EMMAEventRequest(event.token).apply {
                // Attributes are set only when at least one property exists, so an event with no
                // properties and no account goes out with the token alone.
                if (properties.isNotEmpty()) this.attributes = properties.toMap()
            }
            EMMA.getInstance().trackEvent(eventRequest)
        } catch (exception: Exception) {
            FirebaseFacade.instance.recordException(exception)
        }
    }

    override fun logEventData(eventDataModel: ParkingProduct, eventIdentifier: String) {
        if (!sharedPreferences.consentStore.isAdUserDataConsented()) return
        try {
            // Check to ensure that IAM_ID is added to the event
            val properties = eventDataModel.attributes.toMutableMap()
            sharedPreferences.accountHolder.getAccount()?.iamId?.let {
                properties[EmmaEvent.Key.TELPARK_ID.value] = it
            }

            // No order is started without an iamId, so the properties built above are discarded in
            // that case.
            val accountIamId = sharedPreferences.accountHolder.getAccount()?.iamId
            if (accountIamId != null) {
                val amount = eventDataModel.amount
                // startOrder, addProduct and trackOrder must run in this order under the same
                // eventIdentifier, giving one order with one product priced at amount.
                EMMA.getInstance().startOrder(eventIdentifier, accountIamId, amount)
                EMMA.getInstance().addProduct(
                    eventIdentifier,
                    eventDataModel.name,
                    eventDataModel.quantity(),
                    amount,
                    properties.toMap()
                )
                EMMA.getInstance().trackOrder()
            }
        } catch (exception: Exception) {
            FirebaseFacade.instance.recordException(exception)
        }
    }

    /**
     * Inline, so the action runs in the caller's frame and a return inside it behaves as in the
     * calling method.
     */
    private inline fun runIfTrackingEnabled(action: () -> Unit) {
        if (sharedPreferences.consentStore.isAdUserDataConsented()) action()
    }
}
