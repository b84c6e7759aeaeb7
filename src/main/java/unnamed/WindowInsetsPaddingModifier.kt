/*
 * Layout modifier that pads its content by insets and also passes insets to nested modifiers
 * through a modifier local. When the modifier locals update, it reads the outer insets. It pads by
 * its own insets with the outer ones excluded, and gives inner modifiers the union of the two.
 * Both values are kept in snapshot state, so measure and value read the latest results.
 */
package unnamed

internal class WindowInsetsPaddingModifier(
    private val insets: IntrinsicSizeProvider,
) : LayoutModifier, ModifierLocalConsumer,
    ModifierLocalProvider<IntrinsicSizeProvider> {

    private val startInsetsState = mutableStateOf(insets)
    private var startInsets: IntrinsicSizeProvider
        get() = startInsetsState.value
        set(value) {
            startInsetsState.value = value
        }

    private val endInsetsState = mutableStateOf(insets)
    private var endInsets: IntrinsicSizeProvider
        get() = endInsetsState.value
        set(value) {
            endInsetsState.value = value
        }

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) = with(scope) {
        val outerInsets = modifierLocalWindowInsets.current
        startInsets = insets.exclude(outerInsets)
        endInsets = outerInsets.union(insets)
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): SizedLayout {
        val left = startInsets.getLeft(this, layoutDirection)
        val top = startInsets.getTop(this)
        val right = startInsets.getRight(this, layoutDirection)
        val bottom = startInsets.getBottom(this)
        // For example, a left of 10 and a right of 20 take 30 off the child's width constraints
        // and add 30 back to the reported width.
        val horizontal = (right + left)
        val vertical = (bottom + top)
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))
        return layout(
            constraints.constrainWidth(placeable.width + horizontal),
            constraints.constrainHeight(placeable.height + vertical)
        ) {
            placeable.place(left, top)
        }
    }

    override val value: IntrinsicSizeProvider
        get() = endInsets

    override val key: ModifierLocalKey<IntrinsicSizeProvider>
        get() = modifierLocalWindowInsets

    /**
     * Equality and the hash use only the constructor insets, so two instances with the same insets
     * are equal whatever their current state holds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowInsetsPaddingModifier) return false

        if (other.insets != insets) return false

        return true
    }

    override fun hashCode(): Int {
        return insets.hashCode()
    }
}
