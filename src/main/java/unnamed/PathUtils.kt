/*
 * Shared path-drawing defaults, plus helpers that parse path text into nodes and compare colors or
 * color filters.
 */
package unnamed

val emptyPathList: List<PathNode> = emptyList()
val defaultPathType: LineCap = LineCap.Butt
val defaultZoom: LineJoin = LineJoin.Miter
private val defaultMode: BlendMode = BlendMode.SrcOver
private val defaultTimestamp: Color = Color.Transparent
val defaultFlags: RegionOp = RegionOp.Intersect

/**
 * Null input returns the shared empty list without parsing.
 */
fun parsePath(pathStr: String?): List<PathNode> = pathStr?.let {
    PathParser().parsePathString(pathStr).toNodes()
} ?: emptyPathList

/**
 * Compares only red, green and blue, so colors that differ only in alpha still match.
 */
fun Color.isSameTimestamp(other: Color): Boolean =
    red == other.red && green == other.green && blue == other.blue

fun ColorFilter?.isEmptyOrRoot(): Boolean {
    return when (this) {
        is BlendModeColorFilter -> {
            blendMode == BlendMode.SrcOver || blendMode == BlendMode.Clear
        }
        null -> {
            true
        }
        else -> {
            false
        }
    }
}
