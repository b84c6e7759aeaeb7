/*
 * Lists the seven kinds of speech segment, from paragraphs and spans to links.
 */
package unnamed

enum class SpeechSegmentType {
  Paragraph,
  Span,
  VerbatimTts,
  Url,
  Link,
  Clickable,
  String,
}
