/*
 * Holds one fixed server error text, kept whole for exact matching.
 */
package com.solvezo.empark.data.api.common

object ApiConstants {
    const val FORBIDDEN_SERVER_MESSAGE_TO_COMPARE = "The Amazon CloudFront distribution is configured to block access from your country."
}
