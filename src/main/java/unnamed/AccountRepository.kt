/*
 * Loads and updates the signed-in account through the authenticated accounts service and keeps a
 * locally stored copy in step with each response. Every account received passes through
 * handleAccount, which stores or clears it and, for active accounts, sends the postal code to the
 * analytics tracker. Responses are turned into Resource values by the base repository's wrapper.
 * An update is followed by a token refresh, and the caller gets a single Resource that reports an
 * error if either step fails.
 */
package unnamed

import io.reactivex.Observable

import com.solvezo.empark.data.api.account.IAuthenticatedAccountsService
import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.AccountUpdateRequest
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse

class AccountRepository constructor(
    private val authProcess: AuthProcess,
    private val accountsAuthService: IAuthenticatedAccountsService,
    private val emmaFacade: AnalyticsTracker,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler),
    AccountDataSource {

    /**
     * Sends the account's zip code to the analytics tracker under the postal code label; it is
     * only reached for active accounts.
     */
    private fun saveZipCode(account: Account) {
        emmaFacade.setAttributeValue(FormFieldLabel.POSTAL_CODE, account.details.zipCode)
    }

    private fun handleAccount(account: Account) {
        // Active accounts are stored, inactive ones clear the stored account
        if (account.isActive) {
            getSharedPreferences().accountHolder.setAccount(account)
            saveZipCode(account)
        } else {
            getSharedPreferences().accountHolder.setAccount(null)
        }
    }

    /**
     * Example: if the update succeeds but the refresh fails, the result is an ERROR Resource with
     * the refresh error, even though handleAccount has already stored the updated account.
     */
    private fun combineResults(
        refreshTokenResult: Resource<IamRefreshResponse>,
        updateAccountDataResult: Resource<Account>
    ): Resource<Account> {
        // Report the refresh error if the token refresh failed
        if (!refreshTokenResult.isSuccess) {
            return Resource(
                ResultCode.ERROR,
                error = refreshTokenResult.error
            )
        } else
            // Otherwise the update result stands
            return updateAccountDataResult
    }

    /**
     * handleAccount runs in doOnSuccess, so the stored account is already written before
     * subscribers receive the wrapped result.
     */
    override fun getAccount(): Observable<Resource<Account>> =
        wrapRequestAndResponse {
            accountsAuthService.getAccount()
                .doOnSuccess { account -> handleAccount(account) }.toObservable()
        }

    /**
     * The refresh is chained with flatMap, so it starts only after the update's wrapped result is
     * emitted.
     */
    override fun updateAccount(request: AccountUpdateRequest): Observable<Resource<Account>> =
        wrapRequestAndResponse {
            accountsAuthService.updateAccount(request)
                .doOnSuccess { account -> handleAccount(account) }.toObservable()
        }
            .flatMap { updateAccountDataResult ->
                if (!updateAccountDataResult.isSuccess) {
                    // Return only the updateAccountData result if it failed
                    Observable.just(updateAccountDataResult)
                } else {
                    // After a successful update the token is refreshed and both results are combined
                    authProcess.refresh()
                        .map { refreshTokenResult ->
                            combineResults(
                                refreshTokenResult,
                                updateAccountDataResult
                            )
                        }
                }
            }
}
