package unnamed

/**
 * An arrangement of items along one axis in a linear layout.
 */
interface SizeArrangement {
    /**
     * Calculates an offset position of an item.
     *
     * @param layoutSize the total size of the layout on the scroll axis
     * @param itemSize the size of the item being laid out.
     * @param beforeContentPadding the padding amount before the first item
     * @param afterContentPadding the padding amount after the last item
     * @param itemIndex item index in the layout
     * @param itemCount amount of items in the layout
     *
     * @return the post arrangement position of the item in the scroll axis.
     */
    fun calculateOffset(
        layoutSize: Int,
        itemSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        itemIndex: Int,
        itemCount: Int,
    ): Int

    /**
     * Places every item at offset 0 whatever its size, padding or index, so all items share the
     * start of the layout.
     */
    object StartArrangement : SizeArrangement {
        override fun calculateOffset(
            layoutSize: Int,
            itemSize: Int,
            beforeContentPadding: Int,
            afterContentPadding: Int,
            itemIndex: Int,
            itemCount: Int,
        ): Int {
            return 0
        }

        /**
         * This label is what the arrangement shows when printed.
         */
        override fun toString(): String {
            return "Start"
        }
    }
}
