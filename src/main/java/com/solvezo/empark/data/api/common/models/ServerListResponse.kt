/*
 * Wraps a list of results of element type T. emptyResponse builds an instance whose list is empty.
 */
package com.solvezo.empark.data.api.common.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerListResponse<T>(val results: List<T>) : Serializable {
    companion object {
        /**
         * Helper function used to return empty server response
         */
        fun <T> emptyResponse(): ServerListResponse<T> {
            return ServerListResponse(emptyList())
        }
    }
}
