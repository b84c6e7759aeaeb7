/*
 * Builds its message from the requested visibility value and the fragment's string form.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentUserVisibleHintException internal constructor(
    fragment: Fragment,
    private val isVisibleToUser: Boolean
) : FragmentException(
    fragment,
    "Attempting to set user visible hint to $isVisibleToUser " +
            "for fragment $fragment"
)
