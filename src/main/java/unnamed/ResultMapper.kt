package unnamed

/**
 * Runs f on this value and pairs both results. If this is a Failure, f is never called and its
 * error is kept.
 */
suspend fun <T, R> ApiResponse2<T>.zipWithSuspend(
    f: suspend (T) -> ApiResponse2<R>
): ApiResponse2<Pair<T, R>> {
    val result = flatMapSuspend(f)

    return zip(result)
}

suspend fun <T, R> ApiResponse2<T>.flatMapSuspend(
    mapper: suspend (T) -> ApiResponse2<R>
): ApiResponse2<R> {
    // Failure is rebuilt, not cast, so the error carries over under the new result type.
    return when (this) {
        is ApiResponse2.Success -> mapper(value)
        is ApiResponse2.Failure -> ApiResponse2.Failure(error)
    }
}

suspend fun <T, R> ApiResponse2<T>.mapSuspend(
    mapper: suspend (T) -> R
): ApiResponse2<R> {
    return when (this) {
        is ApiResponse2.Success -> ApiResponse2.Success(mapper(value), warning)
        is ApiResponse2.Failure -> ApiResponse2.Failure(error)
    }
}

/**
 * A null from getData() yields an empty list, so callers cannot tell it from a real empty result.
 */
fun <E> ApiResponse2<List<E>>.orEmptyList(): List<E> {
    return getData() ?: emptyList()
}

fun <K, V> ApiResponse2<Map<K, V>>.orEmptyMap(): Map<K, V> {
    return getData() ?: emptyMap()
}

fun <T> ApiResponse2<T>.onError(action: (InteractorError) -> Unit) =
    also {
        if (this is ApiResponse2.Failure) {
            action(error)
        }
    }

fun <T> ApiResponse2<T>.onSuccess(action: (T) -> Unit) =
    also {
        if (this is ApiResponse2.Success) {
            action(value)
        }
    }

fun <T> ApiResponse2<T>.recover(
    mapper: (InteractorError) -> ApiResponse2<T>
): ApiResponse2<T> {
    return when (this) {
        is ApiResponse2.Success -> this
        is ApiResponse2.Failure -> mapper(error)
    }
}

fun <T, R> ApiResponse2<T>.flatMap(
    mapper: (T) -> ApiResponse2<R>
): ApiResponse2<R> {
    return when (this) {
        is ApiResponse2.Success -> mapper(value)
        is ApiResponse2.Failure -> ApiResponse2.Failure(error)
    }
}

fun <T> failureWithMessage(details: String? = null): ApiResponse2.Failure<T> {
    return ApiResponse2.Failure(
        InteractorError(
            code = ErrorCodes.GENERIC,
            details = details?.let { MessageErrorDetails(it) }
        )
    )
}

fun <T> failureFromThrowable(details: Throwable): ApiResponse2.Failure<T> {
    return ApiResponse2.Failure(
        InteractorError(
            code = ErrorCodes.GENERIC,
            details = ExceptionErrorDetails(details)
        )
    )
}

fun <T, R> ApiResponse2<T>.zip(
    other: ApiResponse2<R>
): ApiResponse2<Pair<T, R>> {
    // Both sides must succeed. The receiver's warning wins over the other's, and the receiver's
    // error is reported first.
    return if (this is ApiResponse2.Success && other is ApiResponse2.Success) {
        ApiResponse2.Success(
            value = this.value to other.value,
            warning = this.warning ?: other.warning
        )
    } else {
        // The generic error is only a last resort when neither side exposes one.
        ApiResponse2.Failure(getError() ?: other.getError() ?: failureWithMessage<Pair<T, R>>().error)
    }
}

fun <T, R> ApiResponse2<T>.map(
    mapper: (T) -> R
): ApiResponse2<R> {
    return when (this) {
        is ApiResponse2.Success -> ApiResponse2.Success(
            value = mapper(value),
            warning = warning
        )

        is ApiResponse2.Failure -> ApiResponse2.Failure(error)
    }
}

fun <T> ApiResponse2<T>.recoverWithValue(
    data: T
): ApiResponse2<T> {
    // The recovered Success carries no warning.
    return recover { ApiResponse2.Success(data) }
}

fun <T> T?.fromNullable(
    warning: LossKind? = null
): ApiResponse2<T> {
    return this?.let { ApiResponse2.Success(value = it, warning = warning) }
        ?: failureWithMessage()
}
