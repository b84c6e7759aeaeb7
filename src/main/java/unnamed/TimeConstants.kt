/*
 * Holds one day in milliseconds, exposed to Java as a static field.
 */
package unnamed

import java.util.concurrent.TimeUnit

object TimeConstants {

    @JvmField
    val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
}
