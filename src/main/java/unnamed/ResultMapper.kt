/*
 * Extension helpers over DataResult, which is either a Success with data and an optional warning
 * or a Failure with an error. map, flatMap and their suspend forms transform a Success and pass a
 * Failure's error through unchanged, while recover and recoverWithValue act only on a Failure. zip
 * pairs two results, and ResultMapper turns an ApiResponse into a Resource.
 */
package unnamed

import com.solvezo.empark.data.api.common.errors.EOSApiError

suspend fun <T, R> DataResult<T>.zipWithSuspend(
    f: suspend (T) -> DataResult<R>
): DataResult<Pair<T, R>> {
    // f runs only when this is a Success; zip then pairs this data with the data of its result, so
    // a failure on either side yields a Failure.
    val result = flatMapSuspend(f)

    return zip(result)
}

suspend fun <T, R> DataResult<T>.flatMapSuspend(
    mapper: suspend (T) -> DataResult<R>
): DataResult<R> {
    // The Success's own warning is not carried over, because the result is exactly what mapper
    // returns.
    return when (this) {
        is DataResult.Success -> mapper(data)
        is DataResult.Failure -> DataResult.Failure(error)
    }
}

suspend fun <T, R : Any> DataResult<T>.mapSuspend(
    mapper: suspend (T) -> R
): DataResult<R> {
    // Unlike flatMapSuspend, this keeps the original warning on the mapped value.
    return when (this) {
        is DataResult.Success -> DataResult.Success(mapper(data), warning)
        is DataResult.Failure -> DataResult.Failure(error)
    }
}

/**
 * A null from data yields an empty list, so callers cannot tell it from a real empty result.
 */
fun <E> DataResult<List<E>>.orEmptyList(): List<E> {
    return data ?: emptyList()
}

fun <K, V> DataResult<Map<K, V>>.orEmptyMap(): Map<K, V> {
    return data ?: emptyMap()
}

/**
 * Returns the same result so calls chain; r.onError { }.onSuccess { } runs exactly one of the two
 * actions.
 */
fun <T> DataResult<T>.onError(action: (OperationError?) -> Unit) =
    also {
        if (this is DataResult.Failure) {
            action(error)
        }
    }

fun <T> DataResult<T>.onSuccess(action: (T) -> Unit) =
    also {
        if (this is DataResult.Success) {
            action(data)
        }
    }

fun <T> DataResult<T>.recover(
    mapper: (OperationError?) -> DataResult<T>
): DataResult<T> {
    return when (this) {
        is DataResult.Success -> this
        is DataResult.Failure -> mapper(error)
    }
}

fun <T, R> DataResult<T>.flatMap(
    mapper: (T) -> DataResult<R>
): DataResult<R> {
    return when (this) {
        is DataResult.Success -> mapper(data)
        is DataResult.Failure -> DataResult.Failure(error)
    }
}

fun <T> failureWithMessage(details: String? = null): DataResult.Failure<T> {
    return DataResult.Failure(
        OperationError(
            type = ErrorType.GENERIC,
            details = details?.let { MessageErrorDetails(it) }
        )
    )
}

fun <T> failureFromThrowable(details: Throwable): DataResult.Failure<T> {
    return DataResult.Failure(
        OperationError(
            type = ErrorType.GENERIC,
            details = ExceptionErrorDetails(details)
        )
    )
}

fun <T, R> DataResult<T>.zip(
    other: DataResult<R>
): DataResult<Pair<T, R>> {
    // When both succeed, this warning is kept, else other's, so a second warning is dropped.
    return if (this is DataResult.Success && other is DataResult.Success) {
        DataResult.Success(
            data = this.data to other.data,
            warning = this.warning ?: other.warning
        )
    } else {
        // The error is this result's, else other's, else a new GENERIC error without details.
        DataResult.Failure(error ?: other.error ?: failureWithMessage<Pair<T, R>>().error)
    }
}

fun <T, R : Any> DataResult<T>.map(
    mapper: (T) -> R
): DataResult<R> {
    return when (this) {
        is DataResult.Success -> DataResult.Success(
            data = mapper(data),
            warning = warning
        )

        is DataResult.Failure -> DataResult.Failure(error)
    }
}

fun <T : Any> DataResult<T>.recoverWithValue(
    data: T
): DataResult<T> {
    // The failure's error is discarded and the given data becomes a Success without a warning
    // argument.
    return recover { DataResult.Success(data) }
}

fun <T : Any> T?.fromNullable(
    warning: DataLossState? = null
): DataResult<T> {
    // For example, 5.fromNullable() gives Success(5) with the given warning, while null gives a
    // GENERIC Failure without details.
    return this?.let { DataResult.Success(data = it, warning = warning) }
        ?: failureWithMessage()
}

fun <T> T.toSuccess(): DataResult<T> = DataResult.Success(this)

/**
 * Turns an API response into the Resource that the Rx callers take; a failure carries no data.
 */
object ResultMapper {
    fun <T, R> map(response: ApiResponse<T>, mapper: (T) -> R): Resource<R> {
        // A Failure with a null error gives an ERROR Resource with a null error; otherwise the
        // error becomes an EOSApiError built from the type id and user message.
        return when (val result = response.result) {
            is DataResult.Success -> Resource(ResultCode.OK, mapper(result.data))
            is DataResult.Failure -> Resource(ResultCode.ERROR, error = result.error?.let { EOSApiError(it.type.id(), it.userMessage) })
        }
    }
}
