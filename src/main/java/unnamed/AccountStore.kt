/*
 * Keeps one account record as JSON under the "account" preferences key via Moshi; both setters and
 * getAccount share that key, so each write replaces what getAccount returns.
 */
package unnamed

import com.squareup.moshi.Moshi

import android.content.SharedPreferences
import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.EOSAccountData

public class AccountStore(
    private val moshi: Moshi,
    private val preferences: SharedPreferences,
    private val eventsFacade: EventsFacade
) : AccountHolder, BlacklistInfoStore {

    override fun setAccount(account: Account?) {
        // Merges against the stored record read just before saving; a null account skips merging
        // and saves null.
        val mergedAccount: EOSAccountData? = if (account != null) AccountMerger.merge(account, getAccount()) else null
        saveToPreferences(preferences, moshi, "account", mergedAccount, EOSAccountData::class.java)
    }
    override fun setEosAccount(eosAccount: EOSAccountData?) {
        saveToPreferences(preferences, moshi, "account", eosAccount, EOSAccountData::class.java)
    }
    override fun getAccount(): EOSAccountData? =
        loadFromPreferences(preferences, moshi, "account", EOSAccountData::class.java, eventsFacade)
    companion object
}
