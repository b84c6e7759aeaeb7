/*
 * Adds an optional payload to Result; ifSuccessOrNull yields data only when the status is OK, and
 * null otherwise.
 */
package com.solvezo.empark.data.api.common

import com.solvezo.empark.data.api.common.errors.NetworkingError

class ApiResult<T>(statusCode: ResultType, val data: T? = null, error: NetworkingError? = null)
  : Result(statusCode, error) {

  constructor(statusCode: ResultType, error: NetworkingError?) : this(statusCode, null, error)

  val ifSuccessOrNull: T?
    get() = if (isSuccess) data else null

}
