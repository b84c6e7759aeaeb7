/*
 * Holds two immutable paragraph settings, font padding and emoji matching, with value-based
 * equality. Both secondary constructors delegate to the two-argument one. Omitted values default
 * to EmojiSupportMatch.getDefault() and includeFontPadding false, which is also what the shared
 * companion default holds.
 */
package unnamed

class PlatformParagraphStyle {
    val includeFontPadding: Boolean
    val emojiSupportMatch: EmojiSupportMatch

    constructor(includeFontPadding: Boolean) : this(EmojiSupportMatch.getDefault(), includeFontPadding)

    constructor(emojiSupportMatch: EmojiSupportMatch, includeFontPadding: Boolean) {
        this.includeFontPadding = includeFontPadding
        this.emojiSupportMatch = emojiSupportMatch
    }

    constructor() : this(EmojiSupportMatch.getDefault(), false)

    /**
     * Returns other wholesale when it is non-null and this otherwise; fields are never combined
     * individually.
     */
    fun merge(other: PlatformParagraphStyle?): PlatformParagraphStyle {
        return other ?: this
    }

    /**
     * Two styles are equal only when both fields match, and hashCode combines the same two fields,
     * so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlatformParagraphStyle) {
            return false
        }
        if (this.includeFontPadding != other.includeFontPadding) {
            return false
        }
        return this.emojiSupportMatch == other.emojiSupportMatch
    }

    override fun hashCode(): Int {
        return (includeFontPadding.hashCode() * 31 + this.emojiSupportMatch.hashCode())
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" +
            this.emojiSupportMatch.toString() + ')'
    }

    companion object {
        val default: PlatformParagraphStyle = PlatformParagraphStyle()
    }
}
