package unnamed

import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.EOSAccountData

/**
 * Folds a fresh [Account] into the stored [EOSAccountData]: the account's own fields win, and what
 * it does not carry (token, vehicles, email check) stays as stored.
 */
object AccountMerger {
    fun merge(account: Account, stored: EOSAccountData?): EOSAccountData =
        EOSAccountData(
            iamId = stored?.iamId ?: account.id,
            token = stored?.token,
            name = account.name,
            email = account.email,
            vehicles = stored?.vehicles,
            language = account.language,
            country = account.country,
            isEmailValid = stored?.isEmailValid,
            active = account.isActive
        )
}
