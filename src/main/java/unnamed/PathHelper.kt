/*
 * Path helpers: createDefault and wrap each give a PathBuilderImpl, either fresh or around an
 * existing Path.
 */
package unnamed

import android.graphics.Path

fun createDefault(): PathBuilder = PathBuilderImpl()

fun getPathDirection(direction: PathBuilder.PathBuilderDirection): Path.Direction = when (direction) {
    PathBuilder.PathBuilderDirection.Clockwise -> Path.Direction.CW
    PathBuilder.PathBuilderDirection.CounterClockwise -> Path.Direction.CCW
}

fun Path.wrap(): PathBuilder = PathBuilderImpl(path = this)

/**
 * Always throws IllegalStateException with the given message.
 */
fun fail(message: String): Nothing = throw IllegalStateException(message)
