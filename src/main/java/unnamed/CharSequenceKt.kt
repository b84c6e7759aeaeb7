package unnamed

/**
 * Tests the whole text for blankness by checking the range from 0 to length through isBlankRange.
 */
fun AnnotatedText.isBlank(): Boolean {
    return isBlankRange(0, length)
}
