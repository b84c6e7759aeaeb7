/*
 * Binds a mixed list of invoice rows to a RecyclerView. The list has four row kinds: date headers,
 * an empty state, a retry section and invoice cards. Each InvoiceItem subtype maps to a ViewType,
 * and that ViewType's ordinal is the integer view type. onCreateViewHolder turns the ordinal back
 * into a ViewType to build the matching component, and onBindViewHolder casts the holder according
 * to the same pairing. The models list is updated in place by replaceModels, so anyone holding
 * this reference sees the current rows. Retry and invoice holders share the same click listener,
 * and attach and detach events are forwarded to ViewHolderLifecycle.
 */
package com.solvezo.empark.presentation.history.invoices

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.cards.CardComponent
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent
import unnamed.CardContentViewHolder
import unnamed.SectionHeaderViewHolder
import unnamed.InvoicesEmptyStateViewHolder
import unnamed.InvoiceItem
import unnamed.ItemClickListener
import unnamed.LocalizedResources
import unnamed.RetryViewHolder
import unnamed.applyItemLayoutParams
import unnamed.applyHeaderMargins
import unnamed.ViewHolderLifecycle

class InvoicesAdapter(
    context: Context,
    val models: MutableList<InvoiceItem>,
    private val stringsManager: LocalizedResources,
    private val actionClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds the retry section's config from two localized labels and the retry count carried by
     * the model.
     */
    private fun createRetryModel(model: InvoiceItem.Retry) = RetryComponent.Config(
        retryText = stringsManager.getString(R.string.history_invoices_retry_section_error_label),
        maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
        retryCount = model.retryCount
    )

    /**
     * Ordinals serve as the RecyclerView view type ids in both directions, and the activity's
     * spacing decoration is also given DATE_HEADER's ordinal. Reordering the constants changes
     * those ids.
     */
    enum class ViewType {
        DATE_HEADER,
        EMPTY_STATE,
        RETRY_SECTION,
        INVOICE
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceModels(models: List<InvoiceItem>) {
        this.models.clear()
        this.models.addAll(models)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = models.size

    /**
     * Ids follow position, so a row gets a different id whenever rows before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The when has no else branch, so these four branches cover every InvoiceItem subtype the
     * compiler accepts.
     */
    override fun getItemViewType(position: Int): Int = when (models[position]) {
        is InvoiceItem.DateHeader -> ViewType.DATE_HEADER.ordinal
        is InvoiceItem.EmptyState -> ViewType.EMPTY_STATE.ordinal
        is InvoiceItem.Retry -> ViewType.RETRY_SECTION.ordinal
        is InvoiceItem.Invoice -> ViewType.INVOICE.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having given this position the matching view type,
        // so the holder from onCreateViewHolder is of this class.
        when (val model = models[position]) {
            is InvoiceItem.DateHeader -> (holder as SectionHeaderViewHolder).setTitle(model.title)
            is InvoiceItem.EmptyState -> (holder as InvoicesEmptyStateViewHolder).bind(stringsManager)
            is InvoiceItem.Retry -> (holder as RetryViewHolder).bind(createRetryModel(model))
            is InvoiceItem.Invoice -> (holder as CardContentViewHolder).bind(model.card)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This indexes values() by the ordinal that getItemViewType returned, which restores the
        // ViewType.
        return when (ViewType.values()[viewType]) {
            InvoicesAdapter.ViewType.DATE_HEADER -> SectionHeaderViewHolder(
                ListSectionHeaderComponent(parent.context).applyHeaderMargins(false, R.dimen.spacing_S)
            )
            InvoicesAdapter.ViewType.EMPTY_STATE -> InvoicesEmptyStateViewHolder(
                EmptyStateComponent(parent.context)
            )
            InvoicesAdapter.ViewType.RETRY_SECTION -> RetryViewHolder(
                RetryComponent(parent.context).also {
                    // Retry rows fill the list's width and wrap their content's height.
                    it.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                },
                actionClickListener
            )
            // Invoice cards use the standard card style and the shared click listener, which
            // reports the clicked position to the activity.
            InvoicesAdapter.ViewType.INVOICE -> CardContentViewHolder(
                CardComponent(parent.context, config = CardComponent.CardStyle.STANDARD).applyItemLayoutParams(),
                actionClickListener
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The lifecycle helper is told about the attach before the base adapter's own handling
        // runs.
        ViewHolderLifecycle.onAttached(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Likewise, the detach is reported before the base adapter's handling runs.
        ViewHolderLifecycle.onDetached(holder)
        super.onViewDetachedFromWindow(holder)
    }
}
