/*
 * A serializable message with an optional URL; equality comes from both data class fields.
 */
package unnamed

import java.io.Serializable

data class UrlMessage(
    val message: String,
    val url: String?,
) : Serializable {

    override fun toString(): String = "GeoPositionMessageViewModel(message=$message, url=$url)"
}
