/*
 * Short link description: identifier, domain and a string-to-string parameter map.
 */
package io.emma.android.model.internal

internal class EMMAShortUrl(
    val id: String,
    val domain: String,
    val params: Map<String, String>,
)
