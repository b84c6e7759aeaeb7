/*
 * Holds presets built on BiasAbsoluteAlignment instead of BiasAlignment. Each uses the same -1, 0
 * and 1 biases as the Alignment companion preset with the matching name.
 */
package unnamed

object Alignments {
    val startBias: Alignment.HorizontalArrangement = BiasAbsoluteAlignment.Horizontal(-1f)
    val endBias: Alignment.HorizontalArrangement = BiasAbsoluteAlignment.Horizontal(1f)

    val topStart: Alignment = BiasAbsoluteAlignment(-1f, -1f)
    val topEnd: Alignment = BiasAbsoluteAlignment(1f, -1f)

    val centerStart: Alignment = BiasAbsoluteAlignment(-1f, 0f)
    val centerEnd: Alignment = BiasAbsoluteAlignment(1f, 0f)

    val bottomStart: Alignment = BiasAbsoluteAlignment(-1f, 1f)
    val bottomEnd: Alignment = BiasAbsoluteAlignment(1f, 1f)
}
