package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.solvezo.empark.R

/**
 * Static closing row of a grouped card; it binds no model.
 */
class CardFooterView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_card_footer, this)
    }
}
