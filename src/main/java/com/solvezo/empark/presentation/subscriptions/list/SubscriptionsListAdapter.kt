/*
 * RecyclerView adapter over a list of SubscriptionsListItem. getItemViewType maps each sealed
 * subtype to the ordinal of an ItemViewType. onCreateViewHolder turns that ordinal back into the
 * enum and builds the matching component in code. onBindViewHolder casts the holder to the type
 * that was created for that row. updateModels replaces the whole contents and redraws every row.
 */
package com.solvezo.empark.presentation.subscriptions.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.cards.CardComponent
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListItem.EmptyState
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListItem.Retry
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListItem.Subscription
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent
import unnamed.EmptyStateViewHolder
import unnamed.ItemClickListener
import unnamed.LocalizedResources
import unnamed.RetryViewHolder
import unnamed.ViewHolderLifecycle
import unnamed.applyItemLayoutParams

class SubscriptionsListAdapter(
    context: Context,
    val models: MutableList<SubscriptionsListItem>,
    private val stringsManager: LocalizedResources,
    private val actionClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Clears the list, appends the new rows, then reports a full data change instead of per-item
     * changes; the lint warning about this is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateModels(models: List<SubscriptionsListItem>) {
        this.models.clear()
        this.models.addAll(models)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = models.size
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each holder is handed to ViewHolderLifecycle before the base attach and detach handling
     * runs.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        ViewHolderLifecycle.onAttached(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        ViewHolderLifecycle.onDetached(holder)
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The when is exhaustive over the sealed interface, so adding a subtype forces a new branch
     * here and in onBindViewHolder. The view types are EMPTY_STATE 0, SUBSCRIPTION 1 and
     * RETRY_SECTION 2.
     */
    override fun getItemViewType(position: Int): Int = when (models[position]) {
        is EmptyState -> ItemViewType.EMPTY_STATE.ordinal
        is Subscription -> ItemViewType.SUBSCRIPTION.ordinal
        is Retry -> ItemViewType.RETRY_SECTION.ordinal
    }

    /**
     * Each cast holds because the view type chose the holder class. The Retry config is rebuilt on
     * every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (val model = models[position]) {
        is EmptyState -> (holder as EmptyStateViewHolder).bind(stringsManager)
        is Subscription -> (holder as CardSubscriptionViewHolder).bind(model)
        is Retry -> (holder as RetryViewHolder).bind(createRetryComponentState(model))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses the ordinal; for example, view type 2 gives RETRY_SECTION.
        return when (ItemViewType.entries[viewType]) {
            ItemViewType.EMPTY_STATE -> {
                EmptyStateViewHolder(EmptyStateComponent(parent.context).applyItemLayoutParams(), stringsManager)
            }
            ItemViewType.SUBSCRIPTION -> {
                val cardComponent = CardComponent(context = parent.context, config = CardComponent.CardStyle.STANDARD).applyItemLayoutParams()
                CardSubscriptionViewHolder(cardComponent, actionClickListener)
            }
            ItemViewType.RETRY_SECTION -> {
                RetryComponent(parent.context).run {
                    // MATCH_PARENT in both directions lets the retry section fill the list, while
                    // the other rows use applyItemLayoutParams.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    RetryViewHolder(this, actionClickListener)
                }
            }
        }
    }

    private enum class ItemViewType {
        EMPTY_STATE,
        SUBSCRIPTION,
        RETRY_SECTION
    }

    /**
     * Combines two localized labels with the row's count; for example, Retry(3) yields a config
     * with retryCount 3.
     */
    private fun createRetryComponentState(model: Retry): RetryComponent.Config {
        return RetryComponent.Config(
            retryText = stringsManager.getString(com.solvezo.empark.R.string.subscriptions_list_retry_section_error_label),
            maxRetryText = stringsManager.getString(com.solvezo.empark.R.string.common_max_retries_label),
            retryCount = model.retryCount
        )
    }
}
