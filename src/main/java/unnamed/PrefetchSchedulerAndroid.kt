/*
 * Supplies the default prefetch handler for composables. Under Robolectric, detected by build
 * fingerprint, a shared handler ignores every request. Otherwise a ViewPrefetchScheduler is
 * remembered per current View.
 */
package unnamed

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/**
 * A top-level value, so the fingerprint check runs once, at initialization.
 */
private val robolectricScheduler =
    if (Build.FINGERPRINT.lowercase() == "robolectric") {
        PrefetchRequestHandler { prefetchRequest ->
        }
    } else {
        null
    }

@Composable
internal fun rememberDefaultPrefetchScheduler(): PrefetchRequestHandler {
    val robolectric = robolectricScheduler
    if (robolectric != null) {
        return robolectric
    }
    val view = LocalView.current
    return remember(view) { ViewPrefetchScheduler(view) }
}
