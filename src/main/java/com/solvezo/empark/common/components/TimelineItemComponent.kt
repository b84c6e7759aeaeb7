/*
 * Displays one timeline row with a title, an optional description, an optional right-hand title,
 * and a marker icon chosen by where the row sits in its list. The constructor inflates the layout
 * into this view and then requests injection. Callers fill the row through bind, which can be
 * called again to reuse the same view.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import java.io.Serializable
import javax.inject.Inject
import unnamed.ContextCompat
import unnamed.StringsManager
import unnamed.TimelineItemComponentBinding

class TimelineItemComponent : ConstraintLayout {
    enum class ListPlacement {
        TOP,
        MIDDLE,
        BOTTOM,
        SINGLE
    }

    /**
     * Implements Serializable, so an instance can be passed through standard Java serialization.
     */
    data class SetupConfig(val title: String, val description: String?, val rightTitle: String?) : Serializable

    @Inject
    lateinit var stringsManager: StringsManager

    private val binding: TimelineItemComponentBinding

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).also {
            binding = TimelineItemComponentBinding.inflate(it, this)
        }

        // Injection runs after inflation, so stringsManager is only set once the constructor has
        // returned.
        TelparkApplication.Companion.appComponent().inject(this)
    }

    private fun setIconWithResource(iconRes: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }

    /**
     * Each of the four placements has its own marker drawable, and the when is exhaustive. Adding
     * a ListPlacement value therefore forces a new branch here.
     */
    private fun setupIcon(listPlacement: ListPlacement) {
        when (listPlacement) {
            ListPlacement.TOP -> setIconWithResource(R.drawable.timeline_marker_top)

            ListPlacement.MIDDLE -> setIconWithResource(R.drawable.timeline_marker_middle)

            ListPlacement.BOTTOM -> setIconWithResource(R.drawable.timeline_marker_bottom)

            ListPlacement.SINGLE -> setIconWithResource(R.drawable.timeline_marker_single)
        }
    }

    /**
     * Null description or rightTitle values go straight to setText, and nothing here hides those
     * views.
     */
    fun bind(setupConfig: SetupConfig, listPlacement: ListPlacement) {
        binding.apply {
            title.text = setupConfig.title
            description.setText(setupConfig.description)
            rightTitle.setText(setupConfig.rightTitle)

            setupIcon(listPlacement)
        }
    }
}
