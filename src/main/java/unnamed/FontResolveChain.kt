package unnamed

import android.graphics.Typeface

internal class FontResolveChain(private val resolveResult: State<Any>, private val next: FontResolveChain?) {
    /**
     * Taken once at construction; later changes are detected by identity, not equality.
     */
    private val initial: Any = resolveResult.value

    /**
     * Typeface captured from [resolveResult] when this link was created.
     */
    val value: Typeface
        get() = initial as Typeface

    /**
     * True when [resolveResult] no longer holds the captured value, or when [next] reports the same.
     */
    val isResolved: Boolean
        get() =
            if (resolveResult.value === initial) {
                // An unchanged link defers to the rest of the chain; the last link reports false.
                next?.isResolved ?: false
            } else {
                true
            }
}
