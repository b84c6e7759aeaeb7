/*
 * Contract for reporting intrinsic minimum and maximum sizes at a given density; heights also
 * depend on layout direction.
 */
package unnamed

public interface IntrinsicSizeProvider {

    public fun minWidthFor(density: Density): Int

    public fun minHeightFor(density: Density, layoutDirection: LayoutDirection): Int

    public fun maxWidthFor(density: Density): Int

    public fun maxHeightFor(density: Density, layoutDirection: LayoutDirection): Int

    public companion object
}
