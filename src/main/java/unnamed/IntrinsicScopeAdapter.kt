package unnamed

// Adapts [MeasuringScope] to [Placeable.PlaceableScope],
// forwarding its layout direction and size.
internal class IntrinsicScopeAdapter(
    private val within: MeasuringScope
) : Placeable.PlaceableScope() {
    /**
     * Both values are read from [within] on each access, never cached.
     */
    override val parentLayoutDirection: LayoutDirection get() = within.layoutDirection
    override fun resolveIntrinsicSize(): Int = within.intrinsicSize()
}
