/*
 * Keeps saved payment methods and the time an info panel was last shown in SharedPreferences.
 * Payment methods are stored as one Moshi JSON list under a single key, so removal reads the whole
 * list, filters it and writes it back. The date is kept as epoch milliseconds read as UTC, with -1
 * meaning unset.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import android.content.SharedPreferences
import com.solvezo.empark.data.api.common.models.PaymentMethod
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class PreferencesPaymentStore(
        moshi: Moshi,
        private val preferences: SharedPreferences,
        private val eventsFacade: EventsFacade
) : PaymentCache,
        BlacklistInfoStore {

    /**
     * The parameterized type lets Moshi build an adapter for List<PaymentMethod> rather than a raw
     * List.
     */
    private val paymentMethodsAdapter: JsonAdapter<List<PaymentMethod>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, PaymentMethod::class.java)
    )

    /**
     * When loadWithAdapter returns null, callers get an empty list instead.
     */
    override fun getPaymentMethods(): List<PaymentMethod> =
            loadWithAdapter(
                    preferences = preferences,
                    key = KEY_PAYMENT_METHODS,
                    customJsonAdapter = paymentMethodsAdapter,
                    eventsFacade = eventsFacade
            ) ?: emptyList()

    override fun setPaymentMethods(paymentMethods: List<PaymentMethod>?) {
        saveWithAdapter(preferences, KEY_PAYMENT_METHODS, paymentMethods, paymentMethodsAdapter)
    }

    override fun setBlacklistInfoPanelShowDate(blacklistInfoPanelShowDate: LocalDateTime) {
        preferences.edit()
                .putLong(
                        KEY_BLACKLIST_INFO_PANEL_SHOWN_DATE,
                        blacklistInfoPanelShowDate.toInstant(ZoneOffset.UTC).toEpochMilli()
                )
                .apply()
    }

    override fun getBlacklistInfoPanelShowDate(): LocalDateTime? {
        val dateLong = preferences.getLong(KEY_BLACKLIST_INFO_PANEL_SHOWN_DATE, -1)
        return if (dateLong != -1L) {
            Instant.ofEpochMilli(dateLong).atZone(ZoneOffset.UTC).toLocalDateTime()
        } else return null
    }

    override fun removePaymentMethod(id: String) {
        // An id not in the list leaves it unchanged, but the list is still rewritten.
        val paymentMethods = getPaymentMethods().filter { it.id != id }
        setPaymentMethods(paymentMethods)
    }

    companion object {
        private const val KEY_PAYMENT_METHODS = "payment_methods"
        private const val KEY_BLACKLIST_INFO_PANEL_SHOWN_DATE =
                "blacklist_info_panel_shown_date"
    }
}
