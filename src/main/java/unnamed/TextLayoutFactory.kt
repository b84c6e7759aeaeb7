/*
 * Functional interface that turns annotated text into mapped text. The companion holds one shared
 * default that pairs the text with OffsetMapping2.defaultMapping().
 */
package unnamed

fun interface TextLayoutFactory {
  fun create(text: AnnotatedText): MappedText

  companion object {

    private val defaultFactory: TextLayoutFactory =
        TextLayoutFactory { text ->
          MappedText(text = text, offsetMapping = OffsetMapping2.defaultMapping())
        }

    fun getDefaultFactory(): TextLayoutFactory = defaultFactory
  }
}
