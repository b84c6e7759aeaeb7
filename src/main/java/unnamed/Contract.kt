/*
 * Declares an interface that adds nothing beyond LayoutIntrinsicMeasureScope.
 */
package unnamed

interface Contract : LayoutIntrinsicMeasureScope
