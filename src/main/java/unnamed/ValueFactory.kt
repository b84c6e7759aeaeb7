/*
 * Integer-to-holder factory that delegates the conversion to DurationUtils.
 */
package unnamed

fun of(value: Int): IntValueHolder = DurationUtils.toIntValueHolder(value)
