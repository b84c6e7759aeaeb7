package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.solvezo.empark.common.components.timeline.TimelineItemComponent

/**
 * The last activity row of a collapsed list, with the button that expands the list under it.
 */
class CollapsedBottomActivityComponent(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = CollapsedBottomActivityBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this
    )

    init {
        orientation = VERTICAL
    }

    fun setup(item: TimelineItemComponent.SetupConfig) =
        binding.timelineItem.bind(item, TimelineItemComponent.ListPlacement.BOTTOM)
}
