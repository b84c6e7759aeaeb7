/*
 * Forwards app events, user identity and diagnostics to Firebase Analytics and Crashlytics through
 * one shared instance. The companion holds both Firebase clients, so initialize must run before
 * any other call. Action and navigation events build their metadata map lazily, turn it into a
 * Bundle of strings and log it under the event name. Every public call catches its own exceptions
 * and logs them, so a Firebase failure never reaches the caller.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseFacade: EventDispatcher {
    private val tag = "FirebaseFacade"
    override fun dispatchActionEvent(event: ActionEvent, success: Boolean) {
        logEventWithMetadata(event.name) { event.toResultMap(success, true) }
    }

    override fun dispatchRegistrationEvent(registrationModel: AnalyticsUserRegistrationModel) {
        val iamId = registrationModel.iamId
        val eosToken = registrationModel.eosToken

        // Identity is set only when both values are present; otherwise any identity set earlier
        // stays in place.
        if (iamId != null && eosToken != null) {
            try {
                // The eosToken becomes the user id in both services, and IamId is attached as a
                // user property or custom key.
                analytics.setUserId(eosToken)
                analytics.setUserProperty("IamId", iamId)
                crashlytics.setUserId(eosToken)
                crashlytics.setCustomKey("IamId", iamId)
            } catch (e: Exception) {
                e.localizedMessage?.let { Log.d(tag, it) }
            }
        }
    }

    /**
     * Drops the user identity that dispatchRegistrationEvent set, so later events are anonymous.
     */
    override fun reset() {
        try {
            analytics.setUserId(null)
            analytics.setUserProperty("IamId", null)
            crashlytics.setUserId("")
            crashlytics.setCustomKey("IamId", "")
        } catch (e: Exception) {
            e.localizedMessage?.let { Log.d(tag, it) }
        }
    }

    override fun dispatchNavigationEvent(event: NamedData, openedThroughType: OpenedThroughType) {
        logEventWithMetadata(event.name) { event.toDataMap(openedThroughType) }
    }

    /**
     * A null message is ignored.
     */
    fun log(message: String?) {
        try {
            message?.let {
                crashlytics.log(it)
            }
        } catch (e: Exception) {
            e.localizedMessage?.let { Log.d(tag, it) }
        }
    }

    /**
     * A null throwable is ignored.
     */
    fun recordException(throwable: Throwable?) {
        try {
            throwable?.let {
                crashlytics.recordException(it)
            }
        } catch (e: Exception) {
            e.localizedMessage?.let { Log.d(tag, it) }
        }
    }

    /**
     * The map is built inside the try, so an error from the builder is also reported to
     * Crashlytics. If that report fails too, for example before initialize, the error is only
     * written to the debug log.
     */
    private fun logEventWithMetadata(eventKey: String, buildMetadata: () -> Map<String, Any?>) {
        try {
            val metadataMap = buildMetadata()
            analytics.logEvent(eventKey, metadataMap.toBundle())
        } catch (e: Exception) {
            try {
                crashlytics.recordException(e)
            } catch (e: Exception) {
                e.localizedMessage?.let { Log.d(tag, it) }
            }
        }
    }

    /**
     * Each value is stored with toString, so the types are lost. For example, true becomes "true"
     * and a null value becomes "null".
     */
    private fun <V> Map<String, V>.toBundle(
        bundle: Bundle = Bundle()
    ): Bundle = bundle.apply {
        forEach {
            putString(it.key, it.value.toString())
        }
    }

    @Suppress("UNUSED")
    companion object {
        /**
         * These stay unset until initialize runs, and reading them earlier throws inside the
         * callers' try blocks, so the event is dropped.
         */
        private lateinit var  analytics: FirebaseAnalytics
        private lateinit var  crashlytics: FirebaseCrashlytics
        val instance: FirebaseFacade = FirebaseFacade()
        fun initialize(ctx: Application) {
            // Collection is enabled before the clients are fetched.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            analytics = FirebaseAnalytics.getInstance(ctx)
            crashlytics = FirebaseCrashlytics.getInstance()
        }
    }

}
