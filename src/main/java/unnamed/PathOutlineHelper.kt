package unnamed

import android.graphics.Outline

internal object PathOutlineHelper {
    /**
     * Only PathBuilderImpl exposes an android.graphics.Path, and any other SubscriptionLinkPath throws.
     */
    fun setOutlinePath(outline: Outline, path: SubscriptionLinkPath) =
        if (path is PathBuilderImpl) {
            outline.setPath(path.internalPath)
        } else {
            throw UnsupportedOperationException(
                "Unable to obtain android.graphics.Path"
            )
        }
}
