/*
 * Wraps calls to the IAM token and user-info services so callers receive Resource-wrapped
 * observables built by wrapRequestAndResponse from the base repository. For refresh, control goes
 * from reading the stored session auth data, to building a request with the client id, to sending
 * it. Each successful response is written back into the session preferences. An HTTP 400 or 401 is
 * logged and resets the preferences, while any other failure leaves the stored session untouched.
 * Without a stored refresh token, no request is sent.
 */
package unnamed

import com.solvezo.empark.data.api.auth.IIamAuthenticatedService
import com.solvezo.empark.data.api.auth.IIamStandardService
import com.solvezo.empark.data.api.auth.models.IamRefreshRequest
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse
import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse
import com.solvezo.empark.data.api.common.errors.IamApiError
import com.solvezo.empark.data.api.common.errors.IamApiErrorType
import com.solvezo.empark.domain.common.exceptions.OperationException
import io.reactivex.Observable
import retrofit2.HttpException

class AuthRepository(
  private val iamStandardService: IIamStandardService,
  private val iamAuthenticatedService: IIamAuthenticatedService,
  private val iamClientId: String,
  eventsFacade: EventsFacade,
  sharedPreferences: PreferenceStores,
  apiErrorHandler: ThrowableHandler,
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), AuthProcess {
  /**
   * HTTP error (400 or 401) that cannot be fixed using refresh token sequence.
   */
  private val HttpException.isIrrecoverableError
    get() = code() == 400 || code() == 401

  /**
   * Retrieves new authentication data. In case of success saves the [IamRefreshResponse]
   * in [sharedPreferences]. In case of failure clears preferences if the error is not recoverable.
   * Without a stored refresh token an error resource is returned.
   */
  override fun refresh(): Observable<Resource<IamRefreshResponse>> {
    // Null either when no auth data is stored or when that data has no refresh token, and both
    // cases fall through to the error resource below.
    val refreshToken = getSharedPreferences().sessionPreferences.authData?.refreshToken
    if (refreshToken != null) {
      val request = IamRefreshRequest(iamClientId, refreshToken)
      return wrapRequestAndResponse {
        iamStandardService
          .refreshToken(request)
          .doOnNext { response ->
            getSharedPreferences().sessionPreferences.authData = getSharedPreferences().sessionPreferences.authData?.also { it.accessToken = null }
            // Read again, so if the session was cleared meanwhile, the response is dropped rather
            // than recreating auth data.
            val authData = getSharedPreferences().sessionPreferences.authData
            if (authData != null) {
              // The old user session token is cleared so that only the refreshed tokens remain.
              authData.userSessionToken = null
              authData.accessToken = response.accessToken
              authData.refreshToken = response.refreshToken
              authData.expiresIn = response.expiresIn
              // Assigned back explicitly, as above, so the updated fields go through the property
              // setter.
              getSharedPreferences().sessionPreferences.authData = authData
            }
          }
          .doOnError { error ->
            if (error is HttpException && error.isIrrecoverableError) {
              getEventsFacade().logError(
                OperationException(
                  "Refresh token error is irrecoverable",
                  RuntimeException(error)
                )
              )
              // doOnError does not consume the error, so it still reaches the wrapper after the
              // reset.
              getSharedPreferences().reset()
            }
          }
      }
    }
    return Observable.just(
      Resource<IamRefreshResponse>(
        ResultCode.ERROR,
        error = IamApiError(IamApiErrorType.MISSING_REFRESH_TOKEN)
      )
    )
  }


  /**
   * Uses the authenticated service rather than the standard one used for refresh.
   */
  override fun userInfo(): Observable<Resource<IamUserInfoResponse>> {
    return wrapRequestAndResponse { iamAuthenticatedService.userInfo() }
  }
}
