package unnamed

/**
 * A path node drawn with an optional fill brush ([trackBrush]) and an optional
 * stroke brush ([progressBrush]); the drawn path can be trimmed to a window of its length.
 */
class ArcProgressPainter : ConfigurableBlock() {

    var trackBrush: PathBrush?  = null
        set(value) { field = value; invokeCallback() }

    var strokeWidth: Float = 0f
        set(value) { field = value; styleDirty = true; invokeCallback() }

    var progressBrush: PathBrush? = null
        set(value) { field = value; invokeCallback() }
    var trimStart    : Float = 0f
        set(value) { field = value; strokeDirty = true; invokeCallback() }
    var trimEnd      : Float = 1f
        set(value) { field = value; strokeDirty = true; invokeCallback() }
    var trimOffset   : Float = 0f  // rotates the trimmed window around the path
        set(value) { field = value; strokeDirty = true; invokeCallback() }

    /**
     * Starts true so the first apply builds the path from segments.
     */
    private var pathDirty    = true
    /**
     * Starts true so the first stroked draw creates the stroke.
     */
    private var styleDirty   = true
    private var strokeDirty  = false  // only the trim window needs rebuilding
    private var stroke: A82? = null

    var label: String        = ""
        set(value) { field = value; invokeCallback() }
    var trackAlpha: Float    = 1f
        set(value) { field = value; invokeCallback() }
    var segments: List<SerializedPathSegment> = emptyPathList
        set(value) { field = value; pathDirty = true; invokeCallback() }

    var color: Int = defaultFillType
        set(value) { field = value; trimmedPath.fillType = value; invokeCallback() }

    var progressAlpha: Float = 1f
        set(value) { field = value; invokeCallback() }
    var strokeCap: Int         = defaultStrokeCap
        set(value) { field = value; styleDirty = true; invokeCallback() }
    var strokeJoin: Int        = defaultStrokeJoin
        set(value) { field = value; styleDirty = true; invokeCallback() }
    var miterLimit: Float    = 4f
        set(value) { field = value; styleDirty = true; invokeCallback() }

    // Full path — reused across frames, rebuilt only when segments change
    private val path        = PathHelper.createDefault()
    // Trimmed window — starts as the same reference as path when trim is identity;
    // a separate path is created only once a non-identity trim is first applied.
    private var trimmedPath = path

    private val measureLazy = lazy(LazyThreadSafetyMode.NONE) { PathMeasureHelper.createDefault() }
    private val pathMeasure: PathRenderer get() = measureLazy.value

    private fun rebuildPath() {
        SvgPathUtils.buildPath(segments, path)
        updateTrimmedPath()
    }

    private fun updateTrimmedPath() {
        // Exact comparison: with the full window, trimOffset has no effect.
        if (trimStart == 0f && trimEnd == 1f) {
            // No trim active — point directly at the full path, skip measure entirely
            trimmedPath = path
        } else {
            // Reuse or create the trimmed path
            if (trimmedPath == path) {
                trimmedPath = PathHelper.createDefault()
            } else {
                // Keep the fill type across reset; the color setter writes it onto trimmedPath.
                val prev = trimmedPath.fillType
                trimmedPath.reset()
                trimmedPath.fillType = prev
            }
            pathMeasure.drawPath(path, forceClosed = false)
            val total = pathMeasure.length
            // Add offset and wrap around so the window rotates continuously
            val start = (trimStart + trimOffset) % 1f * total
            val end   = (trimEnd   + trimOffset) % 1f * total
            if (start > end) {
                // Window wraps the closing seam — draw in two segments
                pathMeasure.drawSegment(start, total, trimmedPath, startWithMoveTo = true)
                pathMeasure.drawSegment(0f,    end,   trimmedPath, startWithMoveTo = true)
            } else {
                pathMeasure.drawSegment(start, end,   trimmedPath, startWithMoveTo = true)
            }
        }
    }

    override fun f00.apply() {
        // A segments change rebuilds the path and then the trim. A trim-only change skips the
        // rebuild.
        if (pathDirty) rebuildPath()
        else if (strokeDirty) updateTrimmedPath()
        pathDirty   = false
        strokeDirty = false

        // -------------------------
        // RENDER
        // -------------------------
        trackBrush?.let {
            // The fill is drawn on the trimmed path too, so trimming affects both brushes.
            P0(trimmedPath, it, trackAlpha)
        }

        progressBrush?.let {

            // The stroke is reused until width, cap, join or miter limit changes. Rebuilding
            // clears styleDirty.
            val currentStroke = stroke.takeIf { !styleDirty && it != null }
                ?: A82(
                    strokeWidth,
                    miterLimit,
                    strokeCap,
                    strokeJoin
                ).also {
                    stroke = it
                    styleDirty = false
                }

            P0(trimmedPath, it, progressAlpha, currentStroke)
        }
    }

    override fun toString(): String = path.toString()
}
