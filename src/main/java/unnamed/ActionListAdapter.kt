/*
 * Shows a list of StatusLabelView.SetupConfig models as StatusLabelView rows, each wrapped in a
 * ClickableViewRenderer that binds the model and forwards clicks to actionClickListener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R

class ActionListAdapter(private val context: Context, models: List<StatusLabelView.SetupConfig>, private val actionClickListener: ItemClickListener) : BaseListAdapter<StatusLabelView.SetupConfig>(context, models.toMutableList()) {
  override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ClickThrottledRenderer<StatusLabelView.SetupConfig> {
    val labelView = StatusLabelView(context)
    return ClickThrottledRenderer.ClickableViewRenderer<StatusLabelView.SetupConfig>(labelView, { model: StatusLabelView.SetupConfig, position: Int ->
      labelView.setup(model)

      val marginTarget = labelView
      // Every row gets a spacing_M top margin; the row at position 0 gets no bottom margin, and
      // every other row gets spacing_S.
      val bottomMargin = if (position == 0) null else R.dimen.spacing_S
      marginTarget.applyRecyclerMargins(MarginParams(top = R.dimen.spacing_M, bottom = bottomMargin))
    }, actionClickListener)
  }
}
