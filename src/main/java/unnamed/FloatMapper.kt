/*
 * A single-method interface that maps one float to another, so it can be written as a Kotlin
 * lambda.
 */
package unnamed

fun interface FloatMapper {
  fun map(value: Float): Float
}
