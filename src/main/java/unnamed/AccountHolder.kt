/*
 * Setters accept an Account or EOSAccountData, but the getter returns only the EOSAccountData,
 * which may be null.
 */
package unnamed

import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.EOSAccountData

interface AccountHolder {
    fun setAccount(account: Account?)
    fun setEosAccount(account: EOSAccountData?)
    fun getAccount(): EOSAccountData?
}
