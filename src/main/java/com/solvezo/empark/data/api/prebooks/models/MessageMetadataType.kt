/*
 * Severity of a MessageMetadata; Moshi matches JSON strings to these constant names.
 */
package com.solvezo.empark.data.api.prebooks.models

enum class MessageMetadataType {
    INFO, WARNING
}
