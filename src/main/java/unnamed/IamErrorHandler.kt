/*
 * Turns failures from IAM network calls into IamApiError values, returned as ResponseError. An
 * HTTP 401 becomes INVALID_CREDENTIALS; other HTTP errors have their body parsed as JSON with
 * Moshi, and any exception while doing so falls back to GENERIC. Unknown host, timeout and missing
 * account token each map to their own type, and anything else, including null, is GENERIC.
 */
package unnamed

import com.solvezo.empark.data.api.common.errors.IamApiError
import com.solvezo.empark.data.api.common.errors.IamApiErrorType
import com.solvezo.empark.domain.common.exceptions.NoAccountTokenException
import com.squareup.moshi.Moshi
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class IamErrorHandler(
		private val moshi : Moshi
) : ThrowableHandler {

	private fun parseErrorBody(errorBody : String?) : IamApiError =
		if (errorBody.isNullOrEmpty()) { IamApiError(IamApiErrorType.GENERIC) }
		else { moshi.adapter(IamApiError::class.java).fromJson(errorBody) ?: IamApiError(IamApiErrorType.GENERIC) }

	private fun errorFromResponse(response: Response<*>?) =
		try {
			when {
				response?.code() == 401 -> {
					IamApiError(IamApiErrorType.INVALID_CREDENTIALS)
				}
				else -> {
					// A missing response or body gives null here, which parseErrorBody turns into
					// GENERIC.
					val errorBody = response?.errorBody()?.string()
					parseErrorBody(errorBody)
				}
			}
		} catch (e: Exception) {
			IamApiError(IamApiErrorType.GENERIC)
		}

	override fun handle(throwable : Throwable?) : ResponseError {
		return when (throwable) {
			is HttpException -> errorFromResponse(throwable.response())
			is UnknownHostException -> IamApiError(IamApiErrorType.NO_CONNECTION)
			is SocketTimeoutException -> IamApiError(IamApiErrorType.TIMEOUT)
			is NoAccountTokenException -> IamApiError(IamApiErrorType.ACCOUNT_NOT_FOUND)
			else -> IamApiError(IamApiErrorType.GENERIC)
		}
	}

}
