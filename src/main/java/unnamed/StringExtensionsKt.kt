@file:JvmName("StringExtensionsKt")

package unnamed

import android.util.Patterns

import java.text.Normalizer

/**
 * Returns a list containing only elements matching the given normalized text predicate.
 */
inline fun <T> List<T>.filterByNormalizedText(value: String, filterMap: (T) -> String): List<T> {
    // The query is normalized once, outside the filter. Both sides lose their accents and case is
    // ignored, so "cafe" matches "Café". An empty value matches every element.
    val normalizedValue = value.removeDiacritics()
    return filter { mapValue ->
        filterMap(mapValue).removeDiacritics().contains(normalizedValue, ignoreCase = true)
    }
}

/**
 * Checks if the given [String] is not blank (neither null, empty nor only whitespace).
 */
fun String?.isNotBlank(): Boolean = this != null && !this.isBlank()

/**
 * Checks if the given [String] is neither null nor empty.
 */
fun String?.isNotEmpty(): Boolean = !this.isNullOrEmpty()

/**
 * Non-extension form of [isNotEmpty].
 */
fun isNotNullOrEmpty(string: String?): Boolean {
    return string.isNotEmpty()
}

/**
 * Checks if the given [String] is null or empty.
 */
fun isNullOrEmpty(string: String?): Boolean {
    return !string.isNotEmpty()
}

/**
 * Checks the correctness of the URL.
 *
 * @return [Boolean]
 */
val String.isValidUrl: Boolean
    get() = Patterns.WEB_URL.matcher(this).matches()

/**
 * Returns a string having leading and trailing whitespace removed.
 */
inline fun String.trim(): String {
    var startIndex = 0
    var endIndex = length - 1
    var startFound = false

    while (startIndex <= endIndex) {
        val index = if (!startFound) startIndex else endIndex
        // Any char with code 32 or below counts as whitespace: the space and the ASCII control
        // characters. Non-ASCII spaces are kept.
        val match = this[index].code <= 32

        if (!startFound) {
            if (!match) {
                startFound = true
            } else {
                startIndex += 1
            }
        } else {
            if (!match) {
                break
            } else {
                endIndex -= 1
            }
        }
    }

    // For an all-whitespace string, startIndex passes endIndex, so this returns "". For example, "
    // " gives subSequence(2, 2).
    return subSequence(startIndex, endIndex + 1).toString()
}

/**
 * Modifies diacritics (accents or cedillas) into their non-accent counterparts (è -> e).
 */
fun String.removeDiacritics(): String {
    // NFD splits an accented letter into its base letter plus a combining mark. The regex below
    // then drops the marks, so "è" becomes "e".
    val temp: String = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    return pattern.replace(temp, "")
}
