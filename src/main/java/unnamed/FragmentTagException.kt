/*
 * Fragment exception whose message names the fragment and the nullable container it was being
 * added to through a fragment tag.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentTagException(
        fragment: Fragment,
        private val parentContainer: ViewGroup?
) : FragmentException(fragment, "Attempting to use <fragment> tag to add fragment $fragment to container $parentContainer")
