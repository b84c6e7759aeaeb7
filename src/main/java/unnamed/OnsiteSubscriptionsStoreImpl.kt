/*
 * Backs the onsite subscriptions store with SharedPreferences: one string set holds the tokens
 * whose alert is pending, and one boolean records the info panel flag.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvezo.empark.data.api.onsite_subscriptions.models.IEOSSubscription

/**
 * The onsite subscriptions store, kept in SharedPreferences.
 */
class OnsiteSubscriptionsStoreImpl(private val preferences: SharedPreferences) : OnsiteSubscriptionsStore {

    /**
     * A missing set reads as empty, so the first save and any lookup work before anything was
     * written.
     */
    private fun pendingTokens(): Set<String> = preferences.getStringSet(PENDING_ALERTS_KEY, null).orEmpty()

    override fun save(subscription: IEOSSubscription) {
        // A new set is built with plus instead of editing the set getStringSet returned; saving a
        // token twice keeps one entry.
        preferences.edit { putStringSet(PENDING_ALERTS_KEY, pendingTokens() + subscription.token) }
    }

    override fun isAlertPending(subscription: IEOSSubscription): Boolean = subscription.token in pendingTokens()

    override fun consumeAlert(subscription: IEOSSubscription) {
        // Removing a token that is not there writes the set back unchanged.
        preferences.edit { putStringSet(PENDING_ALERTS_KEY, pendingTokens() - subscription.token) }
    }

    override fun isInfoPanelShown(): Boolean = preferences.getBoolean(INFO_PANEL_SHOWN_KEY, false)

    override fun setInfoPanelShown(shown: Boolean) {
        preferences.edit { putBoolean(INFO_PANEL_SHOWN_KEY, shown) }
    }

    companion object {
        private const val PENDING_ALERTS_KEY = "onsite_subscriptions_pending_alerts"
        private const val INFO_PANEL_SHOWN_KEY = "onsite_subscriptions_info_panel_shown"
    }
}
