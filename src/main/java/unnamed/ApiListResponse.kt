/*
 * Wraps a serialized list response and reports DataLossState.LOST_DATA when the wrapped
 * SafeApiList's isSizeChanged flag is set; map transforms a copy of the values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.common.models.ApiListResponse")
data class ApiListResponse<T : Any>(
    val results: SafeApiList<T>
) {
    val lostDataError: DataLossState?
        get() = if (isDataLost) DataLossState.LOST_DATA else null

    val isDataLost: Boolean
        get() = results.isSizeChanged

    inline fun <R : Any> map(transform: (T) -> R): List<R> {
        return results.valuesCopy.map { transform(it) }
    }
}
