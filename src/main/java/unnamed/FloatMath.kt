/*
 * Rounds up before truncating, so 2.1f gives 3 and -2.5f gives -2.
 */
package unnamed

import kotlin.math.ceil

internal fun Float.ceilToInt(): Int {
    return ceil(this).toInt()
}
