/*
 * Wraps a VectorPainter built from the root node and draws it with the alpha and color filter last
 * applied. When isVisible is true and the layout is right-to-left, it draws the vector mirrored.
 * Size lives in observable state that backs intrinsicSize. A frame counter is bumped by the
 * vector's invalidate callback at most once per drawn frame.
 */
package unnamed

/**
 * Draws a vector into the provided draw scope.
 */
class AnimatedPainter(root: RootNode = RootNode()) : Painter() {
    private val visibleState: MutableState<Boolean> = mutableStateOf(false)
    var isVisible: Boolean
        get() = visibleState.value
        set(value) {
            visibleState.value = value
        }

    private var tint: ComposeHost? = null

    fun getTint(): ComposeHost? = tint
    fun setTint(value: ComposeHost?) {
        tint = value
    }

    private var colorFilter: ColorFilter2? = null
    fun setColorFilter(value: ColorFilter2?) = painter.setColorFilter(value)

    fun setName(value: String) = painter.setName(value)

    fun getSize(): Size2 = sizeState.value

    fun setSize(value: Long) {
        sizeState.value = Size2(value)
    }

    override val intrinsicSize: Size2
        get() = getSize()

    fun setPivot(value: Long) = painter.setPivot(value)

    private val sizeState: MutableState<Size2> = mutableStateOf(Size2.Zero)

    internal val painter = VectorPainter(root)
    private val frame: IntValueHolder = FactoryHelper.fromIndex(0)

    private fun readCount(): Int = frame.getIntValue()

    private fun setCount(value: Int) {
        frame.putIntValue(value)
    }

    private var alpha: Float = 1.0f

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter2?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    private var frameIndex = -1

    /**
     * This must stay below the painter and frame declarations, since property initializers and
     * init blocks run in declaration order.
     */
    init {
        painter.setInvalidateCallback {
            // The counter moves only if the last draw saw the current count. After a draw with
            // count 0, frameIndex is 0, so the first invalidate sets count to 1. Later invalidates
            // are ignored until onDraw sets frameIndex to 1.
            if (frameIndex == readCount()) {
                setCount(readCount() + 1)
            }
        }
    }

    override fun DrawScope.onDraw() = with(painter) {
        var finalColorFilter = colorFilter
        // Without a filter from applyColorFilter, the painter's default filter is used.
        if (finalColorFilter == null) {
            finalColorFilter = defaultColorFilter
        }
        val isVisibleInCurrentLayoutDirection = isVisible && run {
            layoutDirection == LayoutDirection.Rtl
        }
        when (isVisibleInCurrentLayoutDirection) {
            true -> {
                val mirroredSize = size
                val canvasSize = drawContext.size
                drawContext.canvas.save()
                drawContext.transform.apply {
                    scale(-1f, 1f, mirroredSize)
                }
                try {
                    draw(this@onDraw, alpha, finalColorFilter)
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = canvasSize
                }
            }

            false -> {
                draw(this@onDraw, alpha, finalColorFilter)
            }
        }

        // Recording the count this draw saw re-arms the invalidate callback.
        frameIndex = readCount()
    }
}
