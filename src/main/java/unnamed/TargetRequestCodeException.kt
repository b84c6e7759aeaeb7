/*
 * An exception about reading a fragment's target request code, whose message names the fragment.
 */
package unnamed

import androidx.fragment.app.Fragment

class TargetRequestCodeException(fragment: Fragment) :
    FragmentMessageBase(fragment, "Attempting to get target request code from fragment $fragment")
