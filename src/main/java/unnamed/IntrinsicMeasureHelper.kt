/*
 * Answers min and max intrinsic width and height queries by running a layout's ordinary measure
 * block on a wrapped child. When the block measures that child, the wrapper asks the real child
 * for the requested intrinsic value and returns a placeable of that size. The block's own sizing
 * logic then turns the child's intrinsic value into the layout's size, and the width or height of
 * the block's result is the answer. Eight entry points cover Min or Max, Width or Height, and two
 * block families: LayoutMeasureBlock with a LayoutIntrinsicMeasureScope, and MeasureBlock with a
 * Contract. Each family has its own measureInternal, which wraps the scope in a delegate that
 * carries its layout direction.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object IntrinsicMeasureHelper {

  /**
   * The wrapper turns the child's max intrinsic width at height h into the child's measured width.
   * The constraints bound only the height, so the width the block picks for itself is returned.
   */
  fun maxIntrinsicWidthForLayout(
    measureBlock: LayoutMeasureBlock,
    intrinsicMeasureScope: LayoutIntrinsicMeasureScope,
    intrinsicMeasurable: IntrinsicMeasurable,
    h: Int
  ): Int {
    return measureInternal(
      measureBlock,
      intrinsicMeasureScope,
      IntrinsicMeasurableWrapper(
        intrinsicMeasurable,
        IntrinsicMinMax.Max,
        IntrinsicDimension.Width
      ),
      Constraints(maxHeight = h)
    ).width
  }

  /**
   * Asks the same question as maxIntrinsicWidthForLayout, but for the MeasureBlock family, whose
   * scope is a Contract.
   */
  fun maxIntrinsicWidthForMeasure(
    measureBlock: MeasureBlock,
    intrinsicMeasureScope: Contract,
    intrinsicMeasurable: IntrinsicMeasurable,
    h: Int
  ): Int {
    return measureInternal(
      measureBlock,
      intrinsicMeasureScope,
      IntrinsicMeasurableWrapper(
        intrinsicMeasurable,
        IntrinsicMinMax.Max,
        IntrinsicDimension.Width
      ),
      Constraints(maxHeight = h)
    ).width
  }

  /**
   * Works like the max variant, except that the wrapper asks the child for its min intrinsic
   * width.
   */
  fun minIntrinsicWidthForLayout(
    measureBlock: LayoutMeasureBlock,
    intrinsicMeasureScope: LayoutIntrinsicMeasureScope,
    intrinsicMeasurable: IntrinsicMeasurable,
    h: Int
  ): Int {
    return measureInternal(
      measureBlock,
      intrinsicMeasureScope,
      IntrinsicMeasurableWrapper(
        intrinsicMeasurable,
        IntrinsicMinMax.Min,
        IntrinsicDimension.Width
      ),
      Constraints(maxHeight = h)
    ).width
  }

  fun minIntrinsicWidthForMeasure(
    measureBlock: MeasureBlock,
    intrinsicMeasureScope: Contract,
    intrinsicMeasurable: IntrinsicMeasurable,
    h: Int
  ): Int {
    return measureInternal(
      measureBlock,
      intrinsicMeasureScope,
      IntrinsicMeasurableWrapper(
        intrinsicMeasurable,
        IntrinsicMinMax.Min,
        IntrinsicDimension.Width
      ),
      Constraints(maxHeight = h)
    ).width
  }

  /**
   * Height queries swap the roles: the width w is the only bound given, and the wrapper reports
   * the child's max intrinsic height at that width.
   */
  fun maxIntrinsicHeightForLayout(
    measureBlock: LayoutMeasureBlock,
    intrinsicMeasureScope: LayoutIntrinsicMeasureScope,
    intrinsicMeasurable: IntrinsicMeasurable,
    w: Int
  ): Int {
    return measureInternal(
      measureBlock,
      intrinsicMeasureScope,
      IntrinsicMeasurableWrapper(
        intrinsicMeasurable,
        IntrinsicMinMax.Max,
        IntrinsicDimension.Height
      ),
      Constraints(maxWidth = w)
    ).height
  }

  fun maxIntrinsicHeightForMeasure(
    measureBlock: MeasureBlock,
    intrinsicMeasureScope: Contract,
    intrinsicMeasurable: IntrinsicMeasurable,
    w: Int
  ): Int {
    return measureInternal(
      measureBlock,
      intrinsicMeasureScope,
      IntrinsicMeasurableWrapper(
        intrinsicMeasurable,
        IntrinsicMinMax.Max,
        IntrinsicDimension.Height
      ),
      Constraints(maxWidth = w)
    ).height
  }

  fun minIntrinsicHeightForLayout(
    measureBlock: LayoutMeasureBlock,
    intrinsicMeasureScope: LayoutIntrinsicMeasureScope,
    intrinsicMeasurable: IntrinsicMeasurable,
    w: Int
  ): Int {
    return measureInternal(
      measureBlock,
      intrinsicMeasureScope,
      IntrinsicMeasurableWrapper(
        intrinsicMeasurable,
        IntrinsicMinMax.Min,
        IntrinsicDimension.Height
      ),
      Constraints(maxWidth = w)
    ).height
  }

  fun minIntrinsicHeightForMeasure(
    measureBlock: MeasureBlock,
    intrinsicMeasureScope: Contract,
    intrinsicMeasurable: IntrinsicMeasurable,
    w: Int
  ): Int {
    return measureInternal(
      measureBlock,
      intrinsicMeasureScope,
      IntrinsicMeasurableWrapper(
        intrinsicMeasurable,
        IntrinsicMinMax.Min,
        IntrinsicDimension.Height
      ),
      Constraints(maxWidth = w)
    ).height
  }

  /**
   * Gives the block a measure scope built from the intrinsic scope and its layout direction, so
   * one measuring path serves both real measurement and intrinsic queries.
   */
  private fun measureInternal(
    measureBlock: LayoutMeasureBlock,
    intrinsicMeasureScope: LayoutIntrinsicMeasureScope,
    measurable: Measurable,
    constraints: Constraints
  ): SizedLayout {
    return measureBlock.measure(
      DelegatingMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
      measurable,
      constraints
    )
  }

  /**
   * The MeasureBlock counterpart, which wraps the Contract in MeasureScopeDelegate instead.
   */
  private fun measureInternal(
    measureBlock: MeasureBlock,
    intrinsicMeasureScope: Contract,
    measurable: Measurable,
    constraints: Constraints
  ): SizedLayout {
    return measureBlock.measure(
      MeasureScopeDelegate(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection),
      measurable,
      constraints
    )
  }

  /**
   * Measuring logic whose scope is a ConnectionContract. It must return the layout size that the
   * intrinsic answer is read from.
   */
  interface MeasureBlock {
    fun measure(
      scope: ConnectionContract,
      measurable: Measurable,
      constraints: Constraints
    ): SizedLayout
  }

  private enum class IntrinsicDimension {
    Width,
    Height
  }

  private enum class IntrinsicMinMax {
    Min,
    Max
  }

  /**
   * Makes an IntrinsicMeasurable usable as a Measurable. The intrinsic queries and parentData pass
   * straight through, and only measure gives a different result.
   */
  private class IntrinsicMeasurableWrapper(
    private val measurable: IntrinsicMeasurable,
    private val minMax: IntrinsicMinMax,
    private val widthHeight: IntrinsicDimension
  ) : Measurable {
    override val parentData: Any?
      get() = measurable.parentData

    override fun maxIntrinsicWidth(height: Int): Int {
      return measurable.maxIntrinsicWidth(height)
    }

    /**
     * Example: Width with Max and a bounded maxHeight of 100 gives the size
     * (child.maxIntrinsicWidth(100), 100). Height with an unbounded width gives the size (32767,
     * the child's intrinsic height).
     */
    override fun measure(constraints: Constraints): Placeable {
      // The unmeasured dimension falls back to 32767 when unbounded.
      return if (widthHeight == IntrinsicDimension.Width) {
        val width = if (minMax == IntrinsicMinMax.Max) {
          measurable.maxIntrinsicWidth(constraints.maxHeight)
        } else {
          measurable.minIntrinsicWidth(constraints.maxHeight)
        }
        FixedSizeLayout(
          width,
          if (constraints.hasBoundedHeight) constraints.maxHeight else 32767,
        )
      } else {
        val height = if (minMax == IntrinsicMinMax.Max) {
          measurable.maxIntrinsicHeight(constraints.maxWidth)
        } else {
          measurable.minIntrinsicHeight(constraints.maxWidth)
        }
        FixedSizeLayout(
          if (constraints.hasBoundedWidth) constraints.maxWidth else 32767,
          height,
        )
      }
    }

    override fun minIntrinsicWidth(height: Int): Int {
      return measurable.minIntrinsicWidth(height)
    }

    override fun maxIntrinsicHeight(width: Int): Int {
      return measurable.maxIntrinsicHeight(width)
    }

    override fun minIntrinsicHeight(width: Int): Int {
      return measurable.minIntrinsicHeight(width)
    }
  }

  /**
   * A placeable that only records a size. Placing it does nothing, because in this object it is
   * only produced when the wrapper is measured.
   */
  private class FixedSizeLayout(width: Int, height: Int) : Placeable() {
    init {
      measuredSize = IntSize(width, height)
    }

    override fun placeAt(position: Long, zIndex: Float, layerBlock: ((GraphicsLayerScope) -> Unit)?) {
    }

    /**
     * Every alignment line reads as Int.MIN_VALUE.
     */
    override fun get(alignmentLine: AlignmentLine): Int {
      return Int.MIN_VALUE
    }
  }

  /**
   * Measuring logic whose scope is a LayoutMeasureScope. The entry points ending in ForLayout use
   * it.
   */
  interface LayoutMeasureBlock {
    fun measure(
      scope: LayoutMeasureScope,
      measurable: Measurable,
      constraints: Constraints
    ): SizedLayout
  }
}
