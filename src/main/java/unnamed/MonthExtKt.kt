/*
 * Gives a month's calendar number, so JANUARY, with ordinal 0, becomes 1.
 */
package unnamed

import java.time.Month

val Month.number: Int
    get() = ordinal + 1
