package unnamed

import android.graphics.Outline

internal object PathOutlineHelper {
    /**
     * Only PathBuilderImpl exposes an android.graphics.Path, and any other Path2 throws.
     */
    fun setOutlinePath(outline: Outline, path: Path2) =
        if (path is PathBuilderImpl) {
            outline.setPath(path.internalPath)
        } else {
            throw UnsupportedOperationException(
                "Unable to obtain android.graphics.Path"
            )
        }
}
