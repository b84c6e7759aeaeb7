package unnamed

/**
 * Computes the scale to apply to content of a source size shown in a destination size.
 */
fun interface SizeResolver {
    /**
     * @param srcSize size of the content
     * @param dstSize size of the area the content is shown in
     * @return the horizontal and vertical scale to apply
     */
    fun resolveSize(
        srcSize: SizeValue,
        dstSize: SizeValue,
    ): ScaleValue

    /**
     * Predefined resolvers. Each one except scaleSwappedResolver applies the same factor to both
     * axes, so the content keeps its aspect ratio.
     */
    companion object SizeResolvers {
        val scaleXResolver: SizeResolver = SizeResolver { srcSize, dstSize ->
            val scaleFactor = fillScale(srcSize, dstSize)
            scaleValueOf(scaleFactor, scaleFactor)
        }

        val scaleMaxResolver: SizeResolver = SizeResolver { srcSize, dstSize ->
            val scale = widthScale(srcSize, dstSize)
            scaleValueOf(scale, scale)
        }

        val scaleMinResolver: SizeResolver = SizeResolver { srcSize, dstSize ->
            val scale = heightScale(srcSize, dstSize)
            scaleValueOf(scale, scale)
        }

        val scaleYResolver: SizeResolver = SizeResolver { srcSize, dstSize ->
            val scale = fitScale(srcSize, dstSize)
            scaleValueOf(scale, scale)
        }

        /**
         * Keeps the original scale when the source fits inside the destination,
         * otherwise uses [fitScale].
         */
        val fitIfLargerResolver: SizeResolver = SizeResolver { srcSize, dstSize ->
            if (srcSize.width <= dstSize.width &&
                srcSize.height <= dstSize.height
            ) {
                // A source that already fits on both axes is left at its own size and never
                // enlarged. A source of exactly equal size counts as fitting.
                scaleValueOf(1f, 1f)
            } else {
                fitScale(srcSize, dstSize)
                    .let { scaleValueOf(it, it) }
            }
        }

        /**
         * A fixed factor of 1, so the content is shown at its source size.
         */
        val identityScale: FixedScaleResolver = FixedScaleResolver(1.0f)

        /**
         * Unlike the other resolvers, the two axes get different factors here, so the aspect ratio
         * is not kept.
         */
        private val scaleSwappedResolver: SizeResolver = SizeResolver { srcSize, dstSize ->
            scaleValueOf(
                fitScale(srcSize, dstSize),
                heightScale(srcSize, dstSize)
            )
        }
    }
}
