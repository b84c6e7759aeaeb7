/*
 * Declares one method that turns a ValueCodec into a VectorizedAnimationSpec.
 */
package unnamed

interface Converter<T> {
  fun <V : AnimationVector> convert(converter: ValueCodec<T, V>): VectorizedAnimationSpec<V>
}
