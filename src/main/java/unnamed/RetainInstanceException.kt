package unnamed

import androidx.fragment.app.Fragment

/**
 * Raised on an attempt to set retain instance for a [Fragment].
 */
internal class RetainInstanceException(fragment: Fragment) : FragmentException(
    fragment,
    "Attempting to set retain instance for fragment $fragment",
)
