/*
 * Maps a Resource's data; a failure or a success with null data yields ERROR with the original
 * error.
 */
package unnamed

fun <T, R> Resource<T>.map(mapper: (data: T) -> R): Resource<R> {
    return if (this.isSuccess && (this.data != null)) {
        Resource(ResultCode.OK, mapper(this.data))
    } else {
        Resource(
            resultCode = ResultCode.ERROR,
            error = this.error
        )
    }
}
