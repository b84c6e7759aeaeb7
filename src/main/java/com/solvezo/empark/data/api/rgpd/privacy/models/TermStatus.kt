/*
 * The three outcomes of looking up a term by type, as getTermStatus returns them.
 */
package com.solvezo.empark.data.api.rgpd.privacy.models

enum class TermStatus {
    ACCEPTED, NOT_ACCEPTED, NON_EXISTENT
}
