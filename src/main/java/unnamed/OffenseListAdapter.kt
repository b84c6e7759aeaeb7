/*
 * Drives a RecyclerView of offense items. Each OffenseListItem subtype maps to a ViewType ordinal.
 * onCreateViewHolder builds the matching design-system component and holder, and onBindViewHolder
 * casts the holder back and binds the item's data. The adapter holds the list passed in at
 * construction and rewrites it in place on replacement, followed by a full refresh. Attach and
 * detach events go to ViewHolderLifecycle before the default handling.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.cards.CardComponent
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

internal class OffenseListAdapter(
    private val offensePaymentType: OffensePaymentType,
    private val models: MutableList<OffenseListItem>,
    private val stringsManager: LocalizedResources,
    private val actionClickListener: ItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The ordinals of this enum are the view type ints. getItemViewType and onCreateViewHolder
     * both derive them from this same enum, so they always agree.
     */
    private enum class ViewType { HEADER, OFFENSE, EMPTY_STATE, RETRY_SECTION }

    /**
     * Returns the backing list itself, not a copy, so callers see later changes to it.
     */
    fun getModels() = models
    @SuppressLint("NotifyDataSetChanged")
    fun replaceModels(models: List<OffenseListItem>) {
        // Clears and refills the same list object rather than swapping the reference. Passing the
        // backing list itself would empty it before addAll runs.
        this.models.clear()
        this.models.addAll(models)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = models.size

    /**
     * The id is just the position, so it follows the slot, not the item in it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        // A DividerItem is shown with the EMPTY_STATE view type and its empty-state component.
        return when (models[position]) {
            is OffenseListItem.HeaderItem -> ViewType.HEADER.ordinal
            is OffenseListItem.Offense -> ViewType.OFFENSE.ordinal
            is OffenseListItem.DividerItem -> ViewType.EMPTY_STATE.ordinal
            is OffenseListItem.RetrySectionItem -> ViewType.RETRY_SECTION.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder having built the holder type that matches the
        // item subtype at the same position.
        when (val item = models[position]) {
            is OffenseListItem.HeaderItem -> {
                (holder as HeaderViewHolder).bind(item.name)
            }

            is OffenseListItem.Offense -> {
                (holder as CardContentViewHolder).bind(item.cardViewModel)
            }

            is OffenseListItem.DividerItem -> {
                (holder as OffenseEmptyStateViewHolder).bind(offensePaymentType)
            }

            is OffenseListItem.RetrySectionItem -> {
                (holder as RetryViewHolder).bind(buildRetryModel(item))
            }
        }
    }

    /**
     * Combines two localized labels with the item's retry count into the config for the
     * RetryComponent.
     */
    private fun buildRetryModel(item: OffenseListItem.RetrySectionItem) =
        RetryComponent.Config(
            retryText = stringsManager.getString(R.string.offenses_list_retry_section_error_label),
            maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
            retryCount = item.retryCount
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is an ordinal from getItemViewType, so values()[viewType] recovers the enum; an
        // out-of-range int would throw.
        return when (ViewType.values()[viewType]) {
            ViewType.HEADER -> HeaderViewHolder(
                ListSectionHeaderComponent(parent.context)
                    .applyHeaderMargins(true, headerTopMarginResId = R.dimen.spacing_S),
                actionClickListener
            )

            ViewType.OFFENSE -> CardContentViewHolder(
                CardComponent(parent.context, config = CardComponent.CardStyle.STANDARD)
                    .applyRecyclerMargins(),
                actionClickListener
            )

            // The empty-state holder receives the strings manager, and its bind gets the adapter's
            // offensePaymentType rather than any data from the item.
            ViewType.EMPTY_STATE -> OffenseEmptyStateViewHolder(
                EmptyStateComponent(parent.context),
                stringsManager
            )

            // The retry component gets spacing_M margins on all sides.
            ViewType.RETRY_SECTION -> RetryViewHolder(
                RetryComponent(parent.context)
                    .applyRecyclerMargins(MarginParams(all = R.dimen.spacing_M)),
                actionClickListener
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // ViewHolderLifecycle is notified before the superclass handles the attach.
        ViewHolderLifecycle.onAttached(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // ViewHolderLifecycle is notified before the superclass handles the detach.
        ViewHolderLifecycle.onDetached(holder)
        super.onViewDetachedFromWindow(holder)
    }
}
