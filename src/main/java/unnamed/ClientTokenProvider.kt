package unnamed

import android.content.Context
import com.solvezo.empark.R

/**
 * The backend's addresses and the app's client credentials, read from the string resources in
 * res/values/data.xml. The Java system property `empark.baseUrl`, when set, stands in for every
 * base URL (tests point it at a stand-in server). Before [init] gives a context, the resources'
 * defaults are used.
 */
object ClientTokenProvider {

    private const val BASE_URL_PROPERTY = "empark.baseUrl"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8089/"
    private const val DEFAULT_CLIENT = "empark-android"

    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    private fun string(id: Int, default: String): String = context?.getString(id) ?: default

    private fun baseUrl(id: Int): String = System.getProperty(BASE_URL_PROPERTY) ?: string(id, DEFAULT_BASE_URL)

    @JvmStatic fun getEosBaseUrl(): String = baseUrl(R.string.eos_base_url)
    @JvmStatic fun getIamBaseUrl(): String = baseUrl(R.string.iam_base_url)
    @JvmStatic fun getWebViewBaseUrl(): String = baseUrl(R.string.base_url)
    @JvmStatic fun getTelparkEndpoint(): String = baseUrl(R.string.base_url)
    @JvmStatic fun getEosEndpoint(): String = baseUrl(R.string.eos_base_url)
    @JvmStatic fun getSplunkBaseUrl(): String = baseUrl(R.string.base_url)

    @JvmStatic fun getClientToken(): String = string(R.string.eos_client_token, DEFAULT_CLIENT)
    @JvmStatic fun token(): String = getClientToken()
    @JvmStatic fun getClientId(): String = string(R.string.iam_client_id, DEFAULT_CLIENT)
    @JvmStatic fun getEosApiKey(): String = string(R.string.eos_api_key, DEFAULT_CLIENT)
    @JvmStatic fun getPusherApiKey(): String = string(R.string.pusher_api_key, DEFAULT_CLIENT)
    @JvmStatic fun getPusherCluster(): String = string(R.string.pusher_cluster, "eu")

    /** Marketing Cloud push settings of this client (config strings, empty when unset). */
    @JvmStatic fun salesforceApplicationId(): String = string(R.string.salesforce_application_id, "")
    @JvmStatic fun salesforceAccessToken(): String = string(R.string.salesforce_access_token, "")
    @JvmStatic fun salesforceSenderId(): String = string(R.string.salesforce_sender_id, "")
    @JvmStatic fun salesforceServerUrl(): String = string(R.string.salesforce_server_url, "")
    @JvmStatic fun salesforceMid(): String = string(R.string.salesforce_mid, "")
    /** Page a Marketing Cloud notification without a url of its own opens: the web-view base URL. */
    @JvmStatic fun defaultUrl(): String = getWebViewBaseUrl()

    /** Prefix of the app's own deep links; links the EMMA SDK opens use [emmaScheme] (empty when unset). */
    @JvmStatic fun deepLinkScheme(): String = string(R.string.deep_link_scheme, "empark://")
    @JvmStatic fun emmaScheme(): String = string(R.string.emma_scheme, "")

    /** Country codes left out of the country pickers: the comma-separated config string (none when unset). */
    @JvmStatic fun countryCodes(): Array<String> =
        string(R.string.excluded_country_codes, "").split(',').map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()

    /** Payment method types this client may use: comma-separated PaymentMethod.Type names (config string). */
    @JvmStatic fun paymentTypes(): String = string(R.string.client_payment_types, "CREDIT_CARD,BIP_DRIVE,PAYPAL")

    /** Page of the web subscription shop under the web-view base URL; "[LANG]" takes the language code (config string). */
    val urlTemplate: String get() = getWebViewBaseUrl() + string(R.string.buy_subscription_path, "subscriptions/buy?lang=[LANG]")

    /** Terms page of the subscription migration under the web-view base URL; "%s" takes the language code (config string). */
    @JvmStatic fun termsUrlTemplate(): String = getWebViewBaseUrl() + string(R.string.subscriptions_migration_terms_path, "subscriptions/migration/terms?lang=%s")
}
