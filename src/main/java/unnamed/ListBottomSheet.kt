package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solvezo.empark.R
import java.io.Serializable

/**
 * A bottom sheet with a title and a list of rows; tapping a row hands the sheet and the row's
 * index to the click listener, which decides whether to dismiss. The listener is not kept across
 * recreation, so a recreated sheet dismisses itself.
 */
open class ListBottomSheet : BaseBottomSheetFragment() {

    private var clickListener: ((ListBottomSheet, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.bottom_sheet_list, container, false).also { contentView = it }

    override fun setupContent() {
        val view = contentView ?: return
        view.findViewById<TextView>(R.id.list_sheet_title).text = arguments?.getString(ARG_TITLE)
        val itemsLayout = view.findViewById<LinearLayout>(R.id.list_sheet_items)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val rows = arguments?.getSerializable(ARG_ROWS) as? List<ListItemView3.SetupConfig> ?: emptyList()
        rows.forEachIndexed { index, row ->
            val itemView = ListItemView3(view.context)
            itemView.setup(row)
            itemView.setOnClickListener { clickListener?.invoke(this, index) }
            itemsLayout.addView(itemView)
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_ROWS = "rows"

        fun newInstance(
            title: String,
            rows: List<ListItemView3.SetupConfig>,
            clickListener: (ListBottomSheet, Int) -> Unit,
        ): ListBottomSheet =
            ListBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putSerializable(ARG_ROWS, ArrayList(rows) as Serializable)
                }
                this.clickListener = clickListener
            }
    }
}
