/*
 * Each CompositionScope reports the same ItemOffsetCalculator value as its dispatcher.
 */
package unnamed

val CompositionScope.dispatcher: OffsetCalculator
	get() = ItemOffsetCalculator
