/*
 * Plain holder pairing a nullable carrier name with a nullable connection type.
 */
package io.emma.android.model.internal

internal class EMMAConnectionInfo(
    val carrier: String?,
    val connectionType: String?,
)
