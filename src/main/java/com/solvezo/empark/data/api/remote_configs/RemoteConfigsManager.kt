/*
 * Wraps the shared Firebase Remote Config instance to load, refresh and read app configuration.
 * initializeFirebaseRemoteConfig resets the instance, installs defaults and fetch settings, then
 * fetches and activates values, and only after that emits a result; startPeriodicFetch then
 * re-fetches on a timer. Getters read active values as JSON strings and decode them with Moshi,
 * either into a typed class or into untyped maps, lists and numbers that are narrowed by casts.
 * Decoding failures are logged through eventsFacade and become null, and each fetch outcome is
 * dispatched as a RemoteConfigFetchEvent.
 */
package com.solvezo.empark.data.api.remote_configs

import com.solvezo.empark.R
import com.solvezo.empark.data.api.app_version.models.AppVersion
import com.solvezo.empark.data.api.app_version.models.AppVersionCheck
import com.solvezo.empark.domain.common.exceptions.OperationException
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import unnamed.Keyed
import unnamed.EventsFacade
import unnamed.RemoteConfigFetchEvent
import unnamed.RemoteConfigKeys
import unnamed.Resource
import unnamed.ResultCode
import unnamed.PreferenceStores
import unnamed.WebViewConfig
import unnamed.WebViewItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.squareup.moshi.Moshi

class RemoteConfigsManager(private val moshi: Moshi,
                           private val eventsFacade: EventsFacade,
                           private val preferences: PreferenceStores) : IRemoteConfigsManager {
    /**
     * Holds the subscription created by startPeriodicFetch; calling it again overwrites this
     * reference with the new subscription.
     */
    private var disposable: Disposable? = null
    /**
     * Created on the first timed fetch; completion listeners of timed fetches run on this single
     * thread, so their log calls run one at a time.
     */
    private val fetchExecutor by lazy { Executors.newSingleThreadExecutor() }

    companion object {
        private const val DEBUG_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 120L
        /**
         * Serves both as the Firebase minimum fetch interval and as the timer period in
         * startPeriodicFetch, so timed fetches come no more often than cached values may be
         * replaced.
         */
        private const val MINIMUM_FETCH_INTERVAL_IN_SECONDS = 900L
        /**
         * Passed to the fetch settings so a fetch gives up after 5 seconds and completes as
         * failed.
         */
        private const val FETCH_TIMEOUT_IN_SECONDS = 5L
    }
    /**
     * The process-wide default instance, the same one SdkRemoteConfigsManager reads from.
     */
    private var firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Fetches and activates the most recent set of remote config values, and fires onComplete
     */
    private fun fetchAndActivateRemoteConfigs(onComplete: () -> Unit) {
        // Fetch and activation run as one task; onComplete runs whether it succeeded or failed,
        // because only log inspects the outcome.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            log(it)
            onComplete()
        }
    }

    private inline fun <reified T : Any> getDeserializedRemoteConfig(key: String): T? {
        val value = firebaseRemoteConfig.getString(key)
        return try {
            // A parse failure or JSON of the wrong shape throws, which is caught below, logged and
            // turned into null.
            moshi.adapter(T::class.java).fromJson(value)
        } catch (e: Exception) {
            eventsFacade.logError(OperationException("Could not deserialize config with key $key and value $value", e))
            null
        }
    }

    private fun getMinimumFetchIntervalInSeconds(): Long =
        MINIMUM_FETCH_INTERVAL_IN_SECONDS

    /**
     * Gets values from the remote config value with the given key that are expected to be structured as a map {key1 : value, key2: value, ...}
     */
    private fun getRemoteConfigMap(key: String): Map<String, Any?>? {
        val value = firebaseRemoteConfig.getString(key)
        return try {
            // Untyped Moshi decoding produces nested Maps, Lists, Strings, Booleans and Doubles
            // for numbers, which is why the getters below cast numbers to Double before
            // converting.
            moshi.adapter(Map::class.java).fromJson(value) as Map<String, Any?>?
        } catch (e: Exception) {
            eventsFacade.logError(OperationException("Could not deserialize config with key $key and value $value", e))
            null
        }
    }

    private inline fun <reified T : Any> getRemoteValue(key: String): T? {
        val value = firebaseRemoteConfig.getString(key)
        return try {
            moshi.adapter(T::class.java).fromJson(value)
        } catch (e: Exception) {
            eventsFacade.logError(OperationException("Could not deserialize config with key $key and value $value", e))
            null
        }
    }

    private fun log(task: Task<Boolean>) {
        if(task.isSuccessful) {
            // Successful fetches dispatch an event with no error text.
            eventsFacade.dispatchActionEvent(RemoteConfigFetchEvent(), success = true)
        } else {
            // The failure's localized message goes into the event so the cause can be seen in
            // analytics.
            eventsFacade.dispatchActionEvent(RemoteConfigFetchEvent(error = "Error: ${task.exception?.localizedMessage}"), success = false)
        }
    }

    /**
     * Resets firebaseRemoteConfig to its default state, with the specified fetch interval and fires onComplete
     */
    private fun resetFirebaseRemoteConfig(onComplete: () -> Unit) {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(getMinimumFetchIntervalInSeconds())
            .setFetchTimeoutInSeconds(FETCH_TIMEOUT_IN_SECONDS)
            .build()

        // Defaults and settings are applied only after reset finishes, so the reset does not wipe
        // them; onComplete is invoked right after both are requested, without waiting on their
        // tasks.
        firebaseRemoteConfig.reset().addOnCompleteListener {
            firebaseRemoteConfig.setDefaultsAsync(R.xml.firebase_config_default)
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            onComplete()
        }
    }

    /** getters */

    override fun getRemoteConfigHomeMenuMap(): Map<String, String> {
        // Falls back to an empty map when the key cannot be decoded or does not hold a JSON
        // object.
        return getRemoteConfigMap(RemoteConfigKeys.homeMenu()) as? Map<String, String> ?: emptyMap()

    }

    override fun getRemoteConfigWebView(webViewItem: WebViewItem, webViewConfig: WebViewConfig): String? {
        // Looks up webView, then the item key, then the config key; for example
        // {"help":{"url":"x"}} with item help and config url gives "x", and a missing level or
        // non-text value gives null.
        getRemoteConfigMap(RemoteConfigKeys.webView())?.let {
            (it[webViewItem.getKey()] as? Map<String, String>)?.let {
                val field = it[webViewConfig.getKey()]
                if (field is String) return field
            }
        }
        return null
    }

    override fun getABTestingCampaignConfig(): Map<String, Boolean> {
        return getRemoteConfigMap(RemoteConfigKeys.abTestingCampaign()) as? Map<String, Boolean> ?: emptyMap()
    }

    override fun getRemoteConfigWebViewPath(webViewItem: WebViewItem, webViewPath: Keyed, locale: String): String? {
        getRemoteConfigMap(RemoteConfigKeys.webView())?.let {
            (it[webViewItem.getKey()] as? Map<String, Any?>)?.let {
                // Adds a third level keyed by locale: item, path key, then locale; for example
                // {"terms":{"path":{"es":"/t"}}} returns "/t" for locale es.
                val field = (it[webViewPath.key] as? Map<String, String?>)?.get(locale)
                if (field is String) return field
            }
        }
        return null
    }

    override fun getRemoteConfigInt(key: String): Int? {
        // Decodes the key's string as a JSON number; a decoding error gives null after logging.
        return getRemoteValue<Int>(key)
    }

    override fun getRemoteConfigMoreOptionsMenu(): Map<String, String> {
        return getRemoteConfigMap(RemoteConfigKeys.moreOptionsMenu()) as? Map<String, String> ?: emptyMap()
    }

    override fun getIntFromRemoteConfigValues(fieldKey : String): Int? {
        // Numbers in the values object arrive as Double, so JSON 15 becomes 15.0 and then 15;
        // fractions are truncated, so 2.7 gives 2, and a non-number gives null.
        return (getRemoteConfigMap(RemoteConfigKeys.values())?.get(fieldKey) as? Double)?.toInt()
    }

    override fun getIntListFromRemoteConfigValues(fieldKey : String): List<Int>? {
        // Each Double element is truncated to Int, for example [1, 2.5] becomes [1, 2].
        return (getRemoteConfigMap(RemoteConfigKeys.values())?.get(fieldKey) as? ArrayList<Double>)?.map { it.toInt()}?.toList()
    }

    override fun getRemoteConfigList(key: String): List<String>? {
        return getDeserializedRemoteConfig<List<String>>(key)
    }

    override fun getRemoteConfigValues(fieldKey: String, valueKey: String): Int? {
        // Reads values[fieldKey][valueKey] and truncates that Double to Int.
        return (getRemoteConfigMap(RemoteConfigKeys.values())?.get(fieldKey) as? Map<String, Any?>)?.let { (it[valueKey] as Double).toInt() }
    }

    override fun getRemoteConfigAppVersion(): AppVersion? {
        // Decodes the whole app version JSON and returns only its Android part.
        return getDeserializedRemoteConfig<AppVersionCheck>(RemoteConfigKeys.appVersion())?.androidVersion
    }

    override fun getRemoteConfigFeatureFlag(fieldKey: String, defaultValue: Boolean): Boolean {
        // If the value cannot be decoded as a JSON boolean, defaultValue is returned instead.
        return getDeserializedRemoteConfig<Boolean>(fieldKey) ?: defaultValue
    }

    override fun getRemoteConfigValuesAsRawList(fieldKey: String): List<Map<String, *>> {
        // Returns the fieldKey entry of values in Moshi's untyped form, as a list of maps.
        return getRemoteConfigMap(RemoteConfigKeys.values())?.get(fieldKey) as List<Map<String, *>>
    }

    override fun initializeFirebaseRemoteConfig(): Single<Resource<Any>> {
        // Emits OK after reset, defaults, settings and fetch have run in that order; a failed
        // fetch still emits OK, and the failure shows only in the event sent by log.
        return Single.create { emitter ->
            resetFirebaseRemoteConfig {
                fetchAndActivateRemoteConfigs {
                    emitter.onSuccess(
                        Resource(
                            resultCode = ResultCode.OK
                        )
                    )
                }
            }
        }
    }

    override fun startPeriodicFetch() {
        // interval first emits after one full period, so the first timed fetch comes 900 seconds
        // after this call and then every 900 seconds; each tick runs on the io scheduler, and the
        // fetch's completion listener runs on fetchExecutor.
        disposable = Observable.interval(getMinimumFetchIntervalInSeconds(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(fetchExecutor
                ) { log(it) }
            }
    }

}
