/*
 * Defines interchangeable strategies that turn a SelectionLayout into a Selection. Each strategy
 * is a fun-interface instance wrapping one private function. The expanded variant builds on the
 * default one. The start and end variants call adjustToBoundaries with a LongReader that supplies
 * offset ranges. The adaptive variant reuses the previous selection and recomputes only the anchor
 * of the handle being dragged.
 */
package unnamed

/**
 * Computes a [Selection] from a [SelectionLayout].
 */
fun interface ScrollAnchorLayout {
    fun measure(layout: SelectionLayout): Selection

    companion object {
        // Default layout based on the raw offsets.
        val defaultLayoutStrategy = ScrollAnchorLayout { layout -> computeDefaultLayout(layout) }

        // Default layout, expanded afterwards.
        private val expandedLayoutStrategy =
            ScrollAnchorLayout { layout -> computeExpandedLayout(layout) }

        // Layout adjusted with the ranges given by [StartOffsetProvider].
        val startLayoutStrategy = ScrollAnchorLayout { layout -> computeStartLayout(layout) }

        // Layout adjusted with the ranges given by [EndOffsetProvider].
        val endLayoutStrategy = ScrollAnchorLayout { layout -> computeEndLayout(layout) }

        // Updates only the moving anchor of the previous selection,
        // falling back to [endLayoutStrategy] when there is none.
        val adaptiveLayoutStrategy = ScrollAnchorLayout { layout -> computeAdaptiveLayout(layout) }

        private fun computeDefaultLayout(layout: SelectionLayout): Selection {
            // Use raw offsets to construct the [Selection].
            return Selection(
                start = layout.startAnchorLayout.anchorForOffset(layout.startAnchorLayout.rawStartOffset),
                end = layout.endAnchorLayout.anchorForOffset(layout.endAnchorLayout.rawEndOffset),
                handlesCrossed = layout.crossedState == CrossedState.CROSSED,
            )
        }

        /**
         * Runs the default strategy first and then expand(layout), so raw anchors are computed
         * before any expansion.
         */
        private fun computeExpandedLayout(layout: SelectionLayout): Selection {
            val selection = defaultLayoutStrategy.measure(layout)
            return selection.expand(layout)
        }

        private fun computeStartLayout(layout: SelectionLayout): Selection =
            adjustToBoundaries(layout, StartOffsetProvider)

        private fun computeEndLayout(layout: SelectionLayout): Selection =
            adjustToBoundaries(layout, EndOffsetProvider)

        /**
         * The elvis returns early when there is no previous selection; otherwise only the dragged
         * handle's anchor is recomputed and the other is kept.
         */
        private fun computeAdaptiveLayout(layout: SelectionLayout): Selection {
            var selection =
                layout.previousSelector()
                ?: return endLayoutStrategy.measure(layout)

            val previousAnchor: Selection.AnchorInfo
            val updatedAnchor: Selection.AnchorInfo
            val startAnchor: Selection.AnchorInfo
            val endAnchor: Selection.AnchorInfo

            // When the start handle moves, the end anchor is carried over from the previous
            // selection; otherwise the start anchor is carried over.
            if (layout.isStartHandle) {
                previousAnchor = selection.start
                updatedAnchor = updateAnchor(layout, layout.startAnchorLayout, previousAnchor)
                endAnchor = selection.end
                startAnchor = updatedAnchor
            } else {
                previousAnchor = selection.end
                updatedAnchor = updateAnchor(layout, layout.endAnchorLayout, previousAnchor)
                startAnchor = selection.start
                endAnchor = updatedAnchor
            }

            // Keep the previous selection when the moving anchor did not change.
            if (updatedAnchor != previousAnchor) {
                // Since && binds tighter than ||, handles count as crossed when the state is
                // CROSSED, or when it is COLLAPSED and the new start offset exceeds the end
                // offset, for example start 8 and end 3.
                val handlesCrossed =
                    layout.crossedState == CrossedState.CROSSED ||
                        layout.crossedState == CrossedState.COLLAPSED && startAnchor.offset > endAnchor.offset
                // The rebuilt selection is expanded, just as the expanded strategy's result is.
                selection = Selection(startAnchor, endAnchor, handlesCrossed).expand(layout)
            }

            return selection
        }

        /**
         * Supplies ranges from rangeAt on the info's layout result at the given offset.
         */
        private object StartOffsetProvider : LongReader {
            override fun readLong(info: ByteReader, offset: Int): Long {
                return rangeAt(info.layoutResult, offset)
            }
        }

        /**
         * Supplies ranges from the info's boundaries for the given offset.
         */
        private object EndOffsetProvider : LongReader {
            override fun readLong(info: ByteReader, offset: Int): Long {
                return info.boundaries.rangeFor(offset)
            }
        }
    }
}
