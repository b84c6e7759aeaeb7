package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * Scale the content to width of the container but maintain the aspect ratio. The width of the content is scaled to be
 * the same as the container.
 */
fun widthScale(srcSize: Size, dstSize: Size): Float =
    widthRatio(srcSize, dstSize)

/**
 * Scale the content uniformly so that both the width and the height of the content are greater than or equal to the
 * corresponding width and height of the container.
 */
fun fillScale(srcSize: Size, dstSize: Size): Float =
    maxRatio(srcSize, dstSize)

/**
 * Scale the content uniformly (maintain the source aspect ratio) so that both dimensions (width and height) of the
 * source will be equal to or less than the corresponding dimension of the destination target.
 */
fun fitScale(srcSize: Size, dstSize: Size): Float =
    minRatio(srcSize, dstSize)

/**
 * Scale the content to height of the container but maintain the aspect ratio. The height of the content is scaled to be
 * the same as the container.
 */
fun heightScale(srcSize: Size, dstSize: Size): Float =
    heightRatio(srcSize, dstSize)

/**
 * Float division: a zero source width gives Infinity or NaN rather than throwing.
 */
private fun widthRatio(srcSize: Size, dstSize: Size) =
    dstSize.width / srcSize.width

/**
 * Example: source 200x100 into 100x100 gives width ratio 0.5 and height ratio 1.0; fill takes 1.0,
 * so the content covers the container.
 */
private fun maxRatio(srcSize: Size, dstSize: Size) = max(
    heightRatio(srcSize, dstSize),
    widthRatio(srcSize, dstSize)
)

/**
 * With the same sizes, fit takes 0.5, so the whole source stays inside.
 */
private fun minRatio(srcSize: Size, dstSize: Size) = min(
    heightRatio(srcSize, dstSize),
    widthRatio(srcSize, dstSize)
)

private fun heightRatio(srcSize: Size, dstSize: Size) =
    dstSize.height / srcSize.height
