/*
 * Holds optional annotated text. hasText reads it through its CharSequence view and is true only
 * when the text is set and not empty.
 */
package unnamed

interface AnnotatedTextHolder {
    fun getAnnotatedText(): AnnotatedText?
    fun setAnnotatedText(annotatedString: AnnotatedText)
    fun hasText(): Boolean {
        val sequence: CharSequence? = getAnnotatedText()
        return sequence != null && sequence.isNotEmpty()
    }
}
