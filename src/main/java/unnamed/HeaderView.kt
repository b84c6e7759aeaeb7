package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Static first row of a grouped card list; it binds no model and only opens the list with its
 * top margin.
 */
class HeaderView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
