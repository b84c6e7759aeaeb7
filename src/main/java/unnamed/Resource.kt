package unnamed

/**
 * The outcome of a data operation: its [resultCode], the [data] on success, the [error] on failure.
 */
class Resource<T>(val resultCode: ResultCode, val data: T? = null, val error: ResponseError? = null) {

    val isSuccess: Boolean
        get() = resultCode == ResultCode.OK
}
