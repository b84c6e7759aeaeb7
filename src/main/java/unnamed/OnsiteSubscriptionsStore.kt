package unnamed

import com.solvezo.empark.data.api.onsite_subscriptions.models.IEOSSubscription

/**
 * The onsite subscriptions kept on the device: the created requests whose active alert is still to
 * be shown (keyed by token), and whether the setup info panel was shown once.
 */
interface OnsiteSubscriptionsStore {
    fun save(subscription: IEOSSubscription)
    fun isAlertPending(subscription: IEOSSubscription): Boolean
    fun consumeAlert(subscription: IEOSSubscription)
    fun isInfoPanelShown(): Boolean
    fun setInfoPanelShown(shown: Boolean)
}
