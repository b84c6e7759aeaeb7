/*
 * Builds one row of a multipass balance timeline. The init block inflates the row's layout into
 * this view and has the application component inject the strings manager. A caller then runs bind
 * for each row to fill in the texts and pick the timeline marker. The text fields are filled only
 * when the item is a BalanceActivityItem, while the marker is set for every item.
 */
package com.solvezo.empark.presentation.multipass.balance_detail.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.BalanceActivityItem
import unnamed.BalanceListItem
import unnamed.MultipassBalanceActivityItemBinding
import unnamed.StringsManager

class MultipassBalanceActivityItemComponent constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var stringsManager: StringsManager

    /**
     * Where the row sits in its list, which decides the marker drawable it shows.
     */
    enum class ListPlacement {
        TOP, MIDDLE, BOTTOM, SINGLE
    }

    private val binding: MultipassBalanceActivityItemBinding

    init {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Passing this as the parent attaches the inflated layout straight to this
        // ConstraintLayout, so no separate addView is needed.
        binding = MultipassBalanceActivityItemBinding.inflate(inflater, this)

        // Injection runs in the constructor, so stringsManager is ready before any bind call reads
        // it.
        TelparkApplication.Companion
            .appComponent()
            .inject(this)
    }


    /**
     * Maps each placement to exactly one drawable; for example MIDDLE shows
     * timeline_marker_middle.
     */
    private fun setupIcon(listPlacement: ListPlacement) = when (listPlacement) {
        ListPlacement.TOP -> setIconWithResource(R.drawable.timeline_marker_top)
        ListPlacement.MIDDLE -> setIconWithResource(R.drawable.timeline_marker_middle)
        ListPlacement.BOTTOM -> setIconWithResource(R.drawable.timeline_marker_bottom)
        ListPlacement.SINGLE -> setIconWithResource(R.drawable.timeline_marker_single)
    }

    private fun setIconWithResource(iconRes: Int) =
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))

    fun bind(
        activity: BalanceListItem,
        listPlacement: ListPlacement
    ) {
        // Other BalanceListItem kinds leave title, subtitle and detail as they were, so a reused
        // row keeps its earlier texts.
        if (activity is BalanceActivityItem) {
            binding.title.text = activity.getTitle(stringsManager)
            binding.subtitle.text = activity.getSubtitle(stringsManager)
            binding.detail.text = activity.getDetail()
        }
        setupIcon(listPlacement)
    }
}
