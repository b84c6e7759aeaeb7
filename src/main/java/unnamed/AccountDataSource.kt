package unnamed

import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.AccountUpdateRequest
import io.reactivex.Observable

/**
 * The signed-in user's account on the server (AccountRepository): read it, update it.
 */
interface AccountDataSource {
    fun getAccount(): Observable<Resource<Account>>
    fun updateAccount(request: AccountUpdateRequest): Observable<Resource<Account>>
}
