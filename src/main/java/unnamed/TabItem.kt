package unnamed

import androidx.fragment.app.Fragment

/**
 * One page of a tabbed screen: its fragment and the tab's title.
 */
class TabItem(val fragment: Fragment, val title: String)
