package unnamed

import com.solvezo.empark.data.api.auth.models.EOSUserAuthDataResponse
import com.solvezo.empark.domain.common.exceptions.NoAccountTokenException
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Base class for repositories retrieving data from a remote source.
 * Provides methods for wrapping request and response of any kind.
 */
abstract class BaseRemoteRepository(
    private val eventsFacade: EventsFacade,
    private val sharedPreferences: PreferenceStores,
    private val errorHandler: ThrowableHandler
) {

    /**
     * Retrieves account token if available or throws [NoAccountTokenException] when missing or blank
     * @return The account token associated with current user
     */
    fun getAccountToken(): String {
        // Missing auth data and a null, empty or whitespace-only token all end in
        // NoAccountTokenException.
        val accountToken = if (hasAccountToken())
            sharedPreferences.sessionPreferences.authData?.accountToken
        else null
        if (accountToken.isNullOrBlank()) throw NoAccountTokenException()
        // After the blank check the token is known to be non-null.
        return accountToken
    }

    /**
     * Returns current instance of [EventsFacade]
     * @return The events facade
     */
    protected fun getEventsFacade() = eventsFacade

    /**
     * Returns current instance of [PreferenceStores]
     * @return The [PreferenceStores] instance used by current repository
     * @see [PreferenceStores]
     */
    protected fun getSharedPreferences() = sharedPreferences

    /**
     * Query if a [EOSUserAuthDataResponse] is available on SharedPreferences.
     * @return True if a value is stored on SharedPreferences.
     */
    protected fun hasAccountToken(): Boolean {
        val sharedPreferences = getSharedPreferences()
        return sharedPreferences.sessionPreferences.authData != null
    }

    /**
     * Requests data from repository and maps it to [Resource] class handling success and
     * exception cases properly allowing to fallback to custom default data in case of failure
     * @return Observable of [Resource] wrapping [T] data or nested errors in class attributes
     * @see [Resource]
     */
    protected fun <T> wrapRequestAndResponse(
        errorResultData: T? = null,
        request: () -> Observable<T>
    ): Observable<Resource<T>> {
        // Order matters: executeRequest first turns a throw while building the request into an
        // error stream, which mapToResource then converts like any other failure.
        return request
            .executeRequest()
            .mapToResource(errorResultData)
    }

    /**
     * [wrapRequestAndResponse] for a service call that answers with a [Single].
     */
    protected fun <T> executeRemote(remote: () -> Single<T>): Observable<Resource<T>> =
        wrapRequestAndResponse { remote().toObservable() }

    /**
     * Returns exceptions thrown directly by [request] as an error Observable.
     */
    private fun <T> (() -> Observable<T>).executeRequest(): Observable<T> {
        // Only Exception is caught; an Error thrown by request still propagates to the caller.
        return try {
            invoke()
        } catch (e: Exception) {
            Observable.error(e)
        }
    }

    /**
     * Maps [T] data to [Resource] wrapping [T] in proper success or error flow;
     * the success related data is mapped to a successful [Resource]
     * while the error will be logged and errorHandler will be invoked to handle the [Throwable]
     */
    private fun <T> Observable<T>.mapToResource(errorResultData: T?): Observable<Resource<T>> {
        val toSuccessResource: (T) -> Resource<T> = { Resource(resultCode = ResultCode.OK, data = it) }
        // onErrorReturn follows map, so a failure in the source or in mapping becomes an ERROR
        // resource instead of an error.
        return map(toSuccessResource).onErrorReturn { throwable: Throwable ->
            eventsFacade.logError(throwable)
            // errorResultData defaults to null, so failures carry null data unless the caller
            // supplies a fallback.
            Resource(resultCode = ResultCode.ERROR, data = errorResultData, error = errorHandler.handle(throwable))
        }
    }
}
