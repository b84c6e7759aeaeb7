package unnamed

/**
 * Runs f on this value and pairs both results. If this is a Failure, f is never called and its
 * error is kept.
 */
suspend fun <T, R> Result2<T>.zipWithSuspend(
    f: suspend (T) -> Result2<R>
): Result2<Pair<T, R>> {
    val result = flatMapSuspend(f)

    return zip(result)
}

suspend fun <T, R> Result2<T>.flatMapSuspend(
    mapper: suspend (T) -> Result2<R>
): Result2<R> {
    // Failure is rebuilt, not cast, so the error carries over under the new result type.
    return when (this) {
        is Result2.Success -> mapper(data)
        is Result2.Failure -> Result2.Failure(error)
    }
}

suspend fun <T, R : Any> Result2<T>.mapSuspend(
    mapper: suspend (T) -> R
): Result2<R> {
    return when (this) {
        is Result2.Success -> Result2.Success(mapper(data), warning)
        is Result2.Failure -> Result2.Failure(error)
    }
}

/**
 * A null from data yields an empty list, so callers cannot tell it from a real empty result.
 */
fun <E> Result2<List<E>>.orEmptyList(): List<E> {
    return data ?: emptyList()
}

fun <K, V> Result2<Map<K, V>>.orEmptyMap(): Map<K, V> {
    return data ?: emptyMap()
}

fun <T> Result2<T>.onError(action: (OperationError?) -> Unit) =
    also {
        if (this is Result2.Failure) {
            action(error)
        }
    }

fun <T> Result2<T>.onSuccess(action: (T) -> Unit) =
    also {
        if (this is Result2.Success) {
            action(data)
        }
    }

fun <T> Result2<T>.recover(
    mapper: (OperationError?) -> Result2<T>
): Result2<T> {
    return when (this) {
        is Result2.Success -> this
        is Result2.Failure -> mapper(error)
    }
}

fun <T, R> Result2<T>.flatMap(
    mapper: (T) -> Result2<R>
): Result2<R> {
    return when (this) {
        is Result2.Success -> mapper(data)
        is Result2.Failure -> Result2.Failure(error)
    }
}

fun <T> failureWithMessage(details: String? = null): Result2.Failure<T> {
    return Result2.Failure(
        OperationError(
            type = ErrorType.GENERIC,
            details = details?.let { MessageErrorDetails(it) }
        )
    )
}

fun <T> failureFromThrowable(details: Throwable): Result2.Failure<T> {
    return Result2.Failure(
        OperationError(
            type = ErrorType.GENERIC,
            details = ExceptionErrorDetails(details)
        )
    )
}

fun <T, R> Result2<T>.zip(
    other: Result2<R>
): Result2<Pair<T, R>> {
    // Both sides must succeed. The receiver's warning wins over the other's, and the receiver's
    // error is reported first.
    return if (this is Result2.Success && other is Result2.Success) {
        Result2.Success(
            data = this.data to other.data,
            warning = this.warning ?: other.warning
        )
    } else {
        // The generic error is only a last resort when neither side exposes one.
        Result2.Failure(error ?: other.error ?: failureWithMessage<Pair<T, R>>().error)
    }
}

fun <T, R : Any> Result2<T>.map(
    mapper: (T) -> R
): Result2<R> {
    return when (this) {
        is Result2.Success -> Result2.Success(
            data = mapper(data),
            warning = warning
        )

        is Result2.Failure -> Result2.Failure(error)
    }
}

fun <T : Any> Result2<T>.recoverWithValue(
    data: T
): Result2<T> {
    // The recovered Success carries no warning.
    return recover { Result2.Success(data) }
}

fun <T : Any> T?.fromNullable(
    warning: DataLossState? = null
): Result2<T> {
    return this?.let { Result2.Success(data = it, warning = warning) }
        ?: failureWithMessage()
}

fun <T> T.toSuccess(): Result2<T> = Result2.Success(this)

/**
 * Turns an API response into the Resource that the Rx callers take; a failure carries no data.
 */
object ResultMapper {
    fun <T, R> map(response: ApiResponse<T>, mapper: (T) -> R): Resource<R> {
        return when (val result = response.result) {
            is Result2.Success -> Resource(ResultCode.OK, mapper(result.data))
            is Result2.Failure -> Resource(ResultCode.ERROR)
        }
    }
}
