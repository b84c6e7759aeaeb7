package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.presentation.design_system.note.NoteComponent

/**
 * Typed views of the history_detail layout: the scrolling detail info, and the dock under it with
 * the billing note and the invoice and refund buttons.
 */
class HistoryDetailBinding private constructor(
    val root: View,
    val scrollView: ScrollView,
    val detailInfo: DetailInfoComponent,
    val dock: ViewGroup,
    val note: NoteComponent,
    val primaryButton: View,
    val secondaryButton: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HistoryDetailBinding = bind(inflater.inflate(R.layout.history_detail, null, false))

        @JvmStatic
        fun bind(rootView: View): HistoryDetailBinding = HistoryDetailBinding(
            rootView,
            rootView.findViewById(R.id.scroll_view),
            rootView.findViewById(R.id.detail_info),
            rootView.findViewById(R.id.dock),
            rootView.findViewById(R.id.note),
            rootView.findViewById(R.id.primary_button),
            rootView.findViewById(R.id.secondary_button)
        )
    }
}
