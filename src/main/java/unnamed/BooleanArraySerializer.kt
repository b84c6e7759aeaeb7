/*
 * Serializes BooleanArray as a collection of boolean elements, decoding each one onto a
 * BooleanArrayBuilder and encoding entries by position.
 */
package unnamed

@PublishedApi
internal object BooleanArraySerializer : PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(Boolean.serializer()), KSerializer<BooleanArray> {
   override fun BooleanArray.collectionSize(): Int = size
   override fun emptyCollection(): BooleanArray = BooleanArray(0)
   override fun readElement(decoder: CompositeDecoder, index: Int, builder: BooleanArrayBuilder, checkIndex: Boolean) {
      builder.add(decoder.decodeBooleanElement(descriptor, index))
   }
   override fun BooleanArray.toBuilder(): BooleanArrayBuilder = BooleanArrayBuilder(this)
   override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
      // Only the first size entries are written, each under its own index.
      for (i in 0 until size)
         encoder.encodeBooleanElement(descriptor, i, content[i])
   }
}
