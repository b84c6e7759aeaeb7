package unnamed

import androidx.fragment.app.Fragment

/** Reports an attempt to get the retain-instance flag of [fragment]. */
internal class FragmentRetainInstanceException(fragment: Fragment) :
    FragmentException(
        fragment = fragment,
        message = "Attempting to get retain instance for fragment $fragment"
    )
