/*
 * Adapts a DrawContext to the CanvasOps interface, so each operation is forwarded to the context's
 * canvas. Scale and rotate take a packed pivot offset and are applied around that point.
 * clipBounds shrinks the context's reported size by the given insets and then moves the origin by
 * the left and top insets.
 */
package unnamed

internal fun DrawContext.toGraphicsContext(): CanvasOps =
    createGraphicsContext(this)

private fun createGraphicsContext(drawContext: DrawContext): CanvasOps =
    object : CanvasOps {
        override fun translate(left: Float, top: Float) {
            drawContext.canvas.translate(left, top)
        }

        // Moves to the pivot, scales, then moves back, so the pivot point stays fixed: scaling by
        // 2 about (10, 10) leaves (10, 10) in place and sends (20, 10) to (30, 10).
        override fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
            drawContext.canvas.run {
                translate(Offset.getX(pivot), Offset.getY(pivot))
                scale(scaleX, scaleY)
                translate(-Offset.getX(pivot), -Offset.getY(pivot))
            }
        }

        override fun rotate(degrees: Float, pivot: Long) {
            drawContext.canvas.run {
                translate(Offset.getX(pivot), Offset.getY(pivot))
                rotate(degrees)
                translate(-Offset.getX(pivot), -Offset.getY(pivot))
            }
        }

        override fun transform(matrix: FloatArray) {
            drawContext.canvas.concat(matrix)
        }

        override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
            drawContext.canvas.clipRect(left, top, right, bottom, clipOp)
        }

        override fun clipPath(path: SubscriptionLinkPath, clipOp: Int) {
            drawContext.canvas.clipPath(path, clipOp)
        }

        override fun clipBounds(left: Float, top: Float, right: Float, bottom: Float) {
            drawContext.canvas.run {
                // The new size is the old size minus the insets on both sides: a width of 100 with
                // left 10 and right 20 gives 70. Insets larger than the size give a negative value
                // and reach Checks.fail. Neither the size change nor the translate is undone here.
                val widthHeight = PackedIntSize.packSize(
                    Size2.getWidth(drawContext.size) - (right + left),
                    Size2.getHeight(drawContext.size) - (bottom + top)
                )
                if (!(Size2.getWidth(widthHeight) >= 0.0f &&
                    Size2.getHeight(widthHeight) >= 0.0f)) {
                    Checks.fail("Width and height must be greater than or equal to zero")
                }
                drawContext.size = widthHeight
                translate(left, top)
            }
        }
    }
