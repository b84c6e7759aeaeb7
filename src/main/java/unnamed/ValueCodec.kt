/*
 * Pairs a function from T to an AnimationVector type with one mapping back to T.
 */
package unnamed

internal interface ValueCodec<T, V: AnimationVector> {
    val encoder: (T) -> V
    val decoder: (V) -> T
}
