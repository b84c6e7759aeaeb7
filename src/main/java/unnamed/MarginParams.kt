package unnamed

import androidx.annotation.DimenRes

/**
 * Margins of a view as dimension resources. A side that is not set takes its axis value
 * ([horizontal] for left and right, [vertical] for top and bottom), then [all], then 0.
 */
data class MarginParams(
    @DimenRes val left: Int? = null,
    @DimenRes val top: Int? = null,
    @DimenRes val right: Int? = null,
    @DimenRes val bottom: Int? = null,
    @DimenRes val horizontal: Int? = null,
    @DimenRes val vertical: Int? = null,
    @DimenRes val all: Int? = null,
)
