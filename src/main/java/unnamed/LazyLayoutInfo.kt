package unnamed

/**
 * Only the viewport offsets, cross axis size and visible items have to be implemented. The other
 * members default to a vertical layout with a zero viewport size and no padding or spacing. An
 * implementation that tracks padding or spacing must override those defaults, or callers will read
 * zero.
 */
public interface LazyLayoutInfo {
    /**
     * The size of the viewport: the lazy layout container minus content padding.
     */
    public val viewportSize: IntSize get() = IntSize.Zero

    /**
     * The main-axis start offset of the viewport.
     *
     * Note that this should not generally be used to determine where an item is located. The item
     * might be completely off screen or in the content padding before / after the viewport and
     * this offset might not reflect its real position.
     */
    public val viewportStartOffset: Int

    /**
     * The main-axis end offset of the viewport.
     *
     * Note that this should not generally be used to determine where an item is located. The item
     * might be completely off screen or in the content padding before / after the viewport and
     * this offset might not reflect its real position.
     */
    public val viewportEndOffset: Int

    /**
     * The content padding in pixels applied before the items in the start direction. It can be
     * the start padding given to the lazy layout or the spacing between the items.
     */
    public val beforeContentPadding: Int get() = 0

    /**
     * The content padding in pixels applied after the items in the end direction. It can be
     * the end padding given to the lazy layout or the spacing between the items.
     */
    public val afterContentPadding: Int get() = 0

    /**
     * The spacing between items in the main axis direction. This spacing is included in the
     * content padding. However, this property might be helpful to distinguish between the user
     * contentPadding and the spacing between the items.
     */
    public val mainAxisItemSpacing: Int get() = 0

    /**
     * The non-scrollable axis length constraint, used to determine the cross axis size in the
     * layout containing the content.
     */
    public val crossAxisSize: Int

    /**
     * The orientation of the list.
     */
    public val orientation: Orientation get() = Orientation.Vertical

    /**
     * The list of [LazyItemInfo] representing all the currently visible items.
     */
    public val visibleItems: List<LazyItemInfo>
}
