/*
 * Declares device storage for the user's payment methods and for the date the blacklist info panel
 * was shown.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import java.time.LocalDateTime

/**
 * The user's payment methods kept on the device ([PreferencesPaymentStore]).
 */
interface PaymentCache {
    fun getPaymentMethods(): List<PaymentMethod>

    fun setPaymentMethods(paymentMethods: List<PaymentMethod>?)

    fun removePaymentMethod(id: String)

    fun setBlacklistInfoPanelShowDate(blacklistInfoPanelShowDate: LocalDateTime)

    fun getBlacklistInfoPanelShowDate(): LocalDateTime?
}
