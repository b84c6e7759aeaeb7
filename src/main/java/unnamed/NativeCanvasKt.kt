package unnamed

import android.graphics.Canvas

// Single Canvas instance shared within this file.
private val sharedCanvas = Canvas()

/**
 * Creates a canvas that draws into the bitmap of the given image.
 */
@Suppress("FunctionName")
fun fromImage(image: SizedContent): CanvasScope {
    // Each call creates its own Canvas over the image's bitmap, so drawing changes that image.
    val nativeCanvas = Canvas(u8.b(image))
    val canvas = NativeCanvasScope()
    canvas.nativeCanvas = nativeCanvas
    return canvas
}

/**
 * Wraps the given native [Canvas].
 */
@Suppress("FunctionName")
fun fromCanvas(nativeCanvas: Canvas): CanvasScope {
    // The scope keeps the caller's canvas, so draws land on it directly.
    val canvasDrawScope = NativeCanvasScope()
    canvasDrawScope.nativeCanvas = nativeCanvas
    return canvasDrawScope
}

/**
 * Extract out the native [Canvas] reference
 */
@Suppress("ExtensionInClassBody")
fun CanvasScope.toNativeCanvas(): Canvas = (this as NativeCanvasScope).nativeCanvas
