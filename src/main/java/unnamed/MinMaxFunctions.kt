/*
 * Wraps MinFunction and MaxFunction in holders; applyIntOp calls an AlignmentLine's function on
 * two Ints.
 */
package unnamed

val minFunction = FunctionHolder(MinFunction)
val maxFunction = FunctionHolder(MaxFunction)

fun AlignmentLine.applyIntOp(position1: Int, position2: Int): Int {
    return function.invoke(position1, position2) as Int
}
