/*
 * A serializable model that holds one image's URL as a single string.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ImageApiModel(val url: String)
