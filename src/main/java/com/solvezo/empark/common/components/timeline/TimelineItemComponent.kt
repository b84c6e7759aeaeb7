/*
 * Renders one row of a vertical timeline. bind copies a SetupConfig's texts into the inflated
 * layout and passes the row's ListPlacement to the embedded marker, which draws the dot and the
 * connecting lines. Callers must therefore pick the placement from the row's position in the list.
 */
package com.solvezo.empark.common.components.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.Serializable
import unnamed.TimelineItemBinding
import unnamed.setStringOrHide

class TimelineItemComponent(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var binding = TimelineItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    fun bind(setupConfig: SetupConfig, listPlacement: ListPlacement) = with(binding) {
        title.text = setupConfig.title
        description.setStringOrHide(setupConfig.description)
        secondaryDescription.setStringOrHide(setupConfig.secondaryDescription)
        rightTitle.text = setupConfig.rightTitle
        marker.setup(listPlacement)
    }

    /**
     * Serializable, so a config can be put in a Bundle or Intent extra.
     */
    data class SetupConfig(val title: String, val description: String?, val secondaryDescription: String?, val rightTitle: String?) : Serializable

    enum class ListPlacement {
        TOP, MIDDLE, BOTTOM, SINGLE
    }
}
