/*
 * Subscribes to the offense-payment channel of the signed-in account and routes its two payment
 * events to the caller's callbacks. register builds the channel id from the account's iamId. It
 * maps each event name to a parse into OffensePaymentResponse or OffensePaymentError. It passes
 * the connection outcome to onResponse or onError through the base class's subscribe.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentError
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler

/**
 * Binds the offense-payment events of the signed-in user's channel.
 */
internal class ServerEventsHandlerImpl(
    private val sharedPreferences: PreferenceStores,
    provider: SocketClient,
    moshi: Moshi,
    mainThread: Scheduler
) : BaseServerEventsHandler(provider, moshi, mainThread), ServerEventsHandler {

    override fun register(paymentCallbacks: PaymentCallbacks, onResponse: () -> Unit, onError: () -> Unit) {
        // With no stored account, onError runs at once and nothing is subscribed.
        val userId = sharedPreferences.accountHolder.getAccount()?.iamId ?: return onError()
        // The channel id is the prefix followed by the iamId; an iamId of u1 gives
        // offense-payment-u1.
        subscribe(
            channelId = OFFENSE_PAYMENT_CHANNEL + userId,
            handledEvents = mapOf(
                PAYMENT_SUCCESS_EVENT to { event ->
                    onMessageReceived(event, OffensePaymentResponse::class.java, paymentCallbacks::onPaymentResponse)
                },
                PAYMENT_ERROR_EVENT to { event ->
                    onMessageReceived(event, OffensePaymentError::class.java, paymentCallbacks::onPaymentError)
                }
            ),
            onConnected = onResponse,
            onConnectionFail = onError
        )
    }

    private companion object {
        const val OFFENSE_PAYMENT_CHANNEL = "offense-payment-"
        const val PAYMENT_SUCCESS_EVENT = "offense-payment-success"
        const val PAYMENT_ERROR_EVENT = "offense-payment-error"
    }
}
