/*
 * Blends two lists of path nodes into an intermediate path for a given fraction, as when animating
 * one vector shape into another. morphPathList pairs nodes by position and hands each pair to
 * morphPathNode. That function matches on the start node's type, requires the stop node to have
 * the same type, and builds a new node whose numeric fields each pass through MathUtils.lerp with
 * the fraction. Boolean arc flags are copied from start rather than blended. No state is kept
 * between calls, and each call returns new nodes.
 */
package unnamed

import kotlin.math.min

/**
 * Output length is the shorter input's length, and trailing nodes of the longer list are dropped.
 * For 3 start nodes and 5 stop nodes, only indices 0 to 2 are morphed. If either list is empty,
 * the result is empty. Any index whose two nodes differ in type makes the whole call throw.
 */
internal fun morphPathList(
    startValues: List<KeyframeValue>,
    stopValues: List<KeyframeValue>,
    fraction: Float
): List<KeyframeValue> {
    val minLength = min(startValues.size, stopValues.size)
    return (0 until minLength).map { index ->
        morphPathNode(startValues[index], stopValues[index], fraction)
    }
}

/**
 * The when has no else branch, so it compiles only while these branches cover every KeyframeValue
 * subtype; a new node type needs a branch here. Each lerp call takes start's value, stop's value
 * and fraction in that order.
 */
private fun morphPathNode(
    start: KeyframeValue,
    stop: KeyframeValue,
    fraction: Float
): KeyframeValue = when (start) {
    is KeyframeValue.ArcTo -> {
        // require throws IllegalArgumentException with this message when stop is another node
        // type, such as an ArcTo paired with a LineTo. It also smart-casts stop so its fields can
        // be read below.
        require(stop is KeyframeValue.ArcTo) { "start and stop path nodes have different types" }
        // The two flags choose which arc is drawn and cannot be averaged, so start's choice is
        // kept for every fraction, even at the stop end of the blend.
        KeyframeValue.ArcTo(
            horizontalEllipseRadius = MathUtils.lerp(
                start.horizontalEllipseRadius,
                stop.horizontalEllipseRadius,
                fraction
            ),
            verticalEllipseRadius = MathUtils.lerp(
                start.verticalEllipseRadius,
                stop.verticalEllipseRadius,
                fraction
            ),
            theta = MathUtils.lerp(start.theta, stop.theta, fraction),
            isMoreThanHalf = start.isMoreThanHalf,
            isPositiveArc = start.isPositiveArc,
            arcStartX = MathUtils.lerp(start.arcStartX, stop.arcStartX, fraction),
            arcStartY = MathUtils.lerp(start.arcStartY, stop.arcStartY, fraction)
        )
    }

    // Close carries no fields, so it is returned unchanged and stop's type is not checked. A Close
    // paired with any other node yields Close without an error.
    KeyframeValue.Close -> KeyframeValue.Close

    is KeyframeValue.CurveTo -> {
        require(stop is KeyframeValue.CurveTo) { "start and stop path nodes have different types" }
        // Both control points and the end point are blended independently, so each of the six
        // coordinates moves on its own track as fraction changes.
        KeyframeValue.CurveTo(
            x1 = MathUtils.lerp(start.x1, stop.x1, fraction),
            y1 = MathUtils.lerp(start.y1, stop.y1, fraction),
            x2 = MathUtils.lerp(start.x2, stop.x2, fraction),
            y2 = MathUtils.lerp(start.y2, stop.y2, fraction),
            x3 = MathUtils.lerp(start.x3, stop.x3, fraction),
            y3 = MathUtils.lerp(start.y3, stop.y3, fraction)
        )
    }

    is KeyframeValue.HorizontalTo -> {
        require(stop is KeyframeValue.HorizontalTo) { "start and stop path nodes have different types" }
        // Only one value is carried, so a single lerp call is enough.
        KeyframeValue.HorizontalTo(
            value = MathUtils.lerp(start.value, stop.value, fraction)
        )
    }

    is KeyframeValue.LineTo -> {
        require(stop is KeyframeValue.LineTo) { "start and stop path nodes have different types" }
        KeyframeValue.LineTo(
            x = MathUtils.lerp(start.x, stop.x, fraction),
            y = MathUtils.lerp(start.y, stop.y, fraction)
        )
    }

    is KeyframeValue.MoveTo -> {
        require(stop is KeyframeValue.MoveTo) { "start and stop path nodes have different types" }
        // MoveTo begins a new subpath, so blending its coordinates shifts where that subpath
        // starts.
        KeyframeValue.MoveTo(
            x = MathUtils.lerp(start.x, stop.x, fraction),
            y = MathUtils.lerp(start.y, stop.y, fraction)
        )
    }

    is KeyframeValue.QuadTo -> {
        require(stop is KeyframeValue.QuadTo) { "start and stop path nodes have different types" }
        // QuadTo has one control point and an end point, hence four blended fields against six for
        // CurveTo.
        KeyframeValue.QuadTo(
            x1 = MathUtils.lerp(start.x1, stop.x1, fraction),
            y1 = MathUtils.lerp(start.y1, stop.y1, fraction),
            x2 = MathUtils.lerp(start.x2, stop.x2, fraction),
            y2 = MathUtils.lerp(start.y2, stop.y2, fraction)
        )
    }

    is KeyframeValue.ReflectiveCurveTo -> {
        require(stop is KeyframeValue.ReflectiveCurveTo) { "start and stop path nodes have different types" }
        // Same four-field shape as QuadTo, and the type check still keeps the two forms apart.
        KeyframeValue.ReflectiveCurveTo(
            x1 = MathUtils.lerp(start.x1, stop.x1, fraction),
            y1 = MathUtils.lerp(start.y1, stop.y1, fraction),
            x2 = MathUtils.lerp(start.x2, stop.x2, fraction),
            y2 = MathUtils.lerp(start.y2, stop.y2, fraction)
        )
    }

    is KeyframeValue.ReflectiveQuadTo -> {
        require(stop is KeyframeValue.ReflectiveQuadTo) { "start and stop path nodes have different types" }
        KeyframeValue.ReflectiveQuadTo(
            x = MathUtils.lerp(start.x, stop.x, fraction),
            y = MathUtils.lerp(start.y, stop.y, fraction)
        )
    }

    is KeyframeValue.RelativeArcTo -> {
        // Absolute and relative forms are distinct types, so an ArcTo paired with a RelativeArcTo
        // fails this check.
        require(stop is KeyframeValue.RelativeArcTo) { "start and stop path nodes have different types" }
        // As with ArcTo, the flags come from start. Here the start point is a dx/dy offset rather
        // than a coordinate.
        KeyframeValue.RelativeArcTo(
            horizontalEllipseRadius = MathUtils.lerp(
                start.horizontalEllipseRadius,
                stop.horizontalEllipseRadius,
                fraction
            ),
            verticalEllipseRadius = MathUtils.lerp(
                start.verticalEllipseRadius,
                stop.verticalEllipseRadius,
                fraction
            ),
            theta = MathUtils.lerp(start.theta, stop.theta, fraction),
            isMoreThanHalf = start.isMoreThanHalf,
            isPositiveArc = start.isPositiveArc,
            arcStartDx = MathUtils.lerp(start.arcStartDx, stop.arcStartDx, fraction),
            arcStartDy = MathUtils.lerp(start.arcStartDy, stop.arcStartDy, fraction)
        )
    }

    is KeyframeValue.RelativeCurveTo -> {
        require(stop is KeyframeValue.RelativeCurveTo) { "start and stop path nodes have different types" }
        // These fields are offsets from the previous point, so a blended offset also moves the
        // points that follow it in the subpath.
        KeyframeValue.RelativeCurveTo(
            dx1 = MathUtils.lerp(start.dx1, stop.dx1, fraction),
            dy1 = MathUtils.lerp(start.dy1, stop.dy1, fraction),
            dx2 = MathUtils.lerp(start.dx2, stop.dx2, fraction),
            dy2 = MathUtils.lerp(start.dy2, stop.dy2, fraction),
            dx3 = MathUtils.lerp(start.dx3, stop.dx3, fraction),
            dy3 = MathUtils.lerp(start.dy3, stop.dy3, fraction)
        )
    }

    is KeyframeValue.RelativeHorizontalTo -> {
        require(stop is KeyframeValue.RelativeHorizontalTo) { "start and stop path nodes have different types" }
        // Single-offset relative nodes follow the same pattern with one lerp call.
        KeyframeValue.RelativeHorizontalTo(
            dx = MathUtils.lerp(start.dx, stop.dx, fraction)
        )
    }

    is KeyframeValue.RelativeLineTo -> {
        require(stop is KeyframeValue.RelativeLineTo) { "start and stop path nodes have different types" }
        KeyframeValue.RelativeLineTo(
            dx = MathUtils.lerp(start.dx, stop.dx, fraction),
            dy = MathUtils.lerp(start.dy, stop.dy, fraction)
        )
    }

    is KeyframeValue.RelativeMoveTo -> {
        require(stop is KeyframeValue.RelativeMoveTo) { "start and stop path nodes have different types" }
        KeyframeValue.RelativeMoveTo(
            dx = MathUtils.lerp(start.dx, stop.dx, fraction),
            dy = MathUtils.lerp(start.dy, stop.dy, fraction)
        )
    }

    is KeyframeValue.RelativeQuadTo -> {
        require(stop is KeyframeValue.RelativeQuadTo) { "start and stop path nodes have different types" }
        // Four offset fields: one control point and the end, each relative to the previous point.
        KeyframeValue.RelativeQuadTo(
            dx1 = MathUtils.lerp(start.dx1, stop.dx1, fraction),
            dy1 = MathUtils.lerp(start.dy1, stop.dy1, fraction),
            dx2 = MathUtils.lerp(start.dx2, stop.dx2, fraction),
            dy2 = MathUtils.lerp(start.dy2, stop.dy2, fraction)
        )
    }

    is KeyframeValue.RelativeReflectiveCurveTo -> {
        require(stop is KeyframeValue.RelativeReflectiveCurveTo) { "start and stop path nodes have different types" }
        KeyframeValue.RelativeReflectiveCurveTo(
            dx1 = MathUtils.lerp(start.dx1, stop.dx1, fraction),
            dy1 = MathUtils.lerp(start.dy1, stop.dy1, fraction),
            dx2 = MathUtils.lerp(start.dx2, stop.dx2, fraction),
            dy2 = MathUtils.lerp(start.dy2, stop.dy2, fraction)
        )
    }

    is KeyframeValue.RelativeReflectiveQuadTo -> {
        require(stop is KeyframeValue.RelativeReflectiveQuadTo) { "start and stop path nodes have different types" }
        // Only the end offset is stored and blended for this reflective form.
        KeyframeValue.RelativeReflectiveQuadTo(
            dx = MathUtils.lerp(start.dx, stop.dx, fraction),
            dy = MathUtils.lerp(start.dy, stop.dy, fraction)
        )
    }

    is KeyframeValue.RelativeVerticalTo -> {
        require(stop is KeyframeValue.RelativeVerticalTo) { "start and stop path nodes have different types" }
        KeyframeValue.RelativeVerticalTo(
            dy = MathUtils.lerp(start.dy, stop.dy, fraction)
        )
    }

    is KeyframeValue.VerticalTo -> {
        require(stop is KeyframeValue.VerticalTo) { "start and stop path nodes have different types" }
        // Last branch; like the other one-field nodes, it blends a single value and keeps the type
        // check.
        KeyframeValue.VerticalTo(
            y = MathUtils.lerp(start.y, stop.y, fraction)
        )
    }
}
