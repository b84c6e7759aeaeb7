package unnamed

import kotlinx.serialization.Serializable

/**
 * The answer to a review submit. Nothing reads its fields, so none are decoded.
 */
@Serializable
class ReviewResponse
