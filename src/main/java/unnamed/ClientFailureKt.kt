/*
 * Supplies a shared internal-error close value and decides whether a close counts as abnormal.
 */
package unnamed

private val clientFailure = dB(dB.a.INTERNAL_ERROR, "Client failure")

public fun getClientFailure(): dB = clientFailure

public fun isAbnormalClosure(close: dB): Boolean = when {
    close.isAbnormalCloseCode() -> true
    else -> false
}

/**
 * An unmapped code (null lookup) counts as abnormal, as does CLOSED_ABNORMALLY.
 */
private fun dB.isAbnormalCloseCode() =
    (dB.a.e.a(a())?.let { c ->
        c in listOf(dB.a.CLOSED_ABNORMALLY)
    } ?: true)
