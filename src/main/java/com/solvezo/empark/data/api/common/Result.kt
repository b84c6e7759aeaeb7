/*
 * A base outcome pairing a status with an optional error, where only OK counts as success.
 */
package com.solvezo.empark.data.api.common

import com.solvezo.empark.data.api.common.errors.NetworkingError

open class Result(
        val statusCode: ResultType,
        val error: NetworkingError? = null) {

  val isSuccess: Boolean
    get() = statusCode == ResultType.OK
}
