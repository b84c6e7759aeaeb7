/*
 * Single-method functional interface mapping one Double to another, usable as a lambda.
 */
package unnamed

fun interface DoubleTransform {
    fun apply(value: Double): Double
}
