/*
 * Three encoding options: quote when required, always quote, or URI-encode.
 */
package unnamed

enum class EncodingMode {
    QUOTED_WHEN_REQUIRED, QUOTED_ALWAYS, URI_ENCODE
}
