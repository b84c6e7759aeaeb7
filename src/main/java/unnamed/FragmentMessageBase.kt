/*
 * Abstract exception type that carries a fragment and an optional message.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentMessageBase(
    fragment: Fragment,
    message: String?
) : FragmentException(fragment, message)
