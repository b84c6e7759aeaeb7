/*
 * A span of the class exists when the next span transition comes before the end of the range.
 */
package unnamed

import android.text.Spanned

fun Spanned.hasSpanOfType(clazz: Class<*>) =
    nextSpanTransition(-1, length, clazz) != length

fun Spanned.hasSpanOfTypeInRange(clazz: Class<*>, startInclusive: Int, endExclusive: Int) =
    nextSpanTransition(startInclusive - 1, endExclusive, clazz) != endExclusive
