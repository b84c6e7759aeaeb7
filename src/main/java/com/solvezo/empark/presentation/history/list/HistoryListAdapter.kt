/*
 * Maps HistoryListItem rows to six kinds of rendered views and wires their click targets.
 * MultiTypeListAdapter picks a ViewType by looking up the item's class in each ViewType's
 * modelClasses list, then asks createViewHolder for the renderer of that type. Every branch except
 * DATE_HEADER passes the shared actionClickListener, and HistoryListActivity uses the reported
 * position to look up the row and decide what to do. Each onRender lambda casts its item to the
 * class its ViewType lists, so the enum and the casts must change together.
 */
package com.solvezo.empark.presentation.history.list

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent
import com.solvezo.empark.presentation.design_system.cards.CardComponent
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent
import unnamed.ClickThrottledRenderer
import unnamed.DisclaimerBinding
import unnamed.HistoryEmptyStateBinding
import unnamed.ItemClickListener
import unnamed.Link
import unnamed.LinkSpanner
import unnamed.LocalizedResources
import unnamed.MultiTypeListAdapter
import unnamed.PaymentActionHeaderBinding
import unnamed.RetryBinding
import unnamed.HistoryListItem
import unnamed.HasCardContent
import unnamed.applyHeaderMargins
import unnamed.applyItemLayoutParams

/**
 * models is the mutable backing list handed to the base adapter. The activity passes an empty
 * ArrayList and later swaps in rows through replaceItems.
 */
class HistoryListAdapter(
    context: Context,
    models: MutableList<HistoryListItem>,
    private val actionClickListener: ItemClickListener,
    private val stringsManager: LocalizedResources
) : MultiTypeListAdapter<HistoryListItem, HistoryListAdapter.ViewType>(
    context,
    models,
    ViewType.values()
) {
    private val layoutInflater = LayoutInflater.from(context)

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ViewType
    ): ClickThrottledRenderer<HistoryListItem> = when (modelType) {
        ViewType.DISCLAIMER -> {
            // The disclaimer text is rebuilt on every render from the row's numberOfMonths, so a
            // recycled holder never shows an old month count.
            DisclaimerBinding.inflate(inflater, parent, false).run {
                unnamed.ClickThrottledRenderer.ClickableViewRenderer(
                    view = root,
                    onRender = { item, _ ->
                        val spannableText = buildDisclaimerText(
                            (item as HistoryListItem.Disclaimer).numberOfMonths,
                            parent.context
                        )
                        label.setText(spannableText)
                    },
                    clickListener = actionClickListener,
                    clickableView = label
                )
            }
        }
        ViewType.HISTORY_PRODUCT -> {
            // A single CardComponent layout serves all ten card classes. The cast to
            // HasCardContent therefore needs each class listed under HISTORY_PRODUCT to implement
            // it, or rendering fails with a ClassCastException.
            CardComponent(parent.context, config = CardComponent.CardStyle.STANDARD).applyItemLayoutParams().run {
                unnamed.ClickThrottledRenderer.ClickableViewRenderer(
                    clickListener = actionClickListener,
                    onRender = { item, _ ->
                        setupContent((item as HasCardContent).payload)
                    },
                    view = this
                )
            }
        }

        ViewType.EMPTY_STATE -> {
            HistoryEmptyStateBinding.inflate(inflater, parent, false).run {
                unnamed.ClickThrottledRenderer.ClickableViewRenderer(
                    view = root,
                    onRender = { item, _ ->
                        val subtitle = stringsManager.getString(R.string.history_empty_state_subtitle)
                        emptyLayout.setup(
                            setupConfig = EmptyStateComponent.SetupConfig.IconTitleSubtitleAction(
                                iconResId = R.drawable.il_history,
                                title = stringsManager.getString(R.string.history_empty_state_title),
                                subtitle = String.format(
                                    subtitle,
                                    (item as HistoryListItem.EmptyState).numberOfMonths
                                ),
                                actionConfig = TertiaryButtonComponent.SetupConfiguration(
                                    text = stringsManager.getString(R.string.history_empty_state_link_label)
                                )
                            )
                        )
                    },
                    clickListener = actionClickListener,
                    clickableView = emptyLayout.clickableView ?: emptyLayout
                )
            }
        }
        ViewType.RETRY_SECTION -> {
            // The component is built in code and then bound with RetryBinding, which gives typed
            // access to its retryButton as the click target.
            val component = RetryComponent(parent.context).applyItemLayoutParams()
            RetryBinding.bind(component).run {
                unnamed.ClickThrottledRenderer.ClickableViewRenderer(
                    component,
                    onRender = { item, _ ->
                        component.setup(
                            RetryComponent.Config(
                                retryText = stringsManager.getString(R.string.history_retry_section_error_label),
                                maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
                                retryCount = (item as HistoryListItem.RetrySection).retryCount
                            )
                        )
                    },
                    clickListener = actionClickListener,
                    clickableView = retryButton
                )
            }
        }
        ViewType.PAYMENT_ACTION_HEADER -> {
            PaymentActionHeaderBinding.inflate(inflater, parent, false).run {
                unnamed.ClickThrottledRenderer.ClickableViewRenderer(
                    view = root,
                    onRender = { _, _ ->
                        actionContent.title.setText(stringsManager.getString(R.string.common_invoices_action))
                        actionContent.icon.setImageResource(R.drawable.ic_invoice_download_s)
                    },
                    clickListener = actionClickListener,
                    clickableView = actionLabel
                )
            }
        }
        ViewType.DATE_HEADER -> {
            ListSectionHeaderComponent(parent.context).applyHeaderMargins(false, R.dimen.spacing_S).run {
                // SimpleRenderer is given no click listener, which matches the activity treating
                // DateHeader taps as a no-op.
                unnamed.ClickThrottledRenderer.SimpleRenderer(
                    view = this,
                    onRender = { item, _ ->
                        (item as HistoryListItem.DateHeader).value.let { text ->
                            setCompactHeader(title = text, hasDivider = false)
                        }
                    }
                )
            }
        }
    }

    /**
     * Fills numberOfMonths into the info format string and appends the action label after one
     * space. If the info text is "A" and the action text is "B", the result is "A B". The action
     * text is the part marked as a link.
     */
    private fun buildDisclaimerText(numberOfMonths: Int, context: Context): SpannableString {
        val disclaimerInfo =
            String.format(
                stringsManager.getString(R.string.history_disclaimer_info_label),
                numberOfMonths
            )
        val disclaimerAction =
            stringsManager.getString(R.string.history_disclaimer_action_label)
        val rawFullText = "$disclaimerInfo $disclaimerAction"
        // The link's own onClick does nothing, so any tap reaches the activity only through the
        // label's actionClickListener.
        val link = Link(disclaimerAction, onClick = {})
        return LinkSpanner.applyLinks(context, rawFullText, listOf(link))
    }

    /**
     * To add a history card class, list it under HISTORY_PRODUCT and add its branch to the
     * activity's handleItemClick. Otherwise the adapter cannot find a type for it, or its tap does
     * nothing.
     */
    enum class ViewType(
        override val modelClasses: List<Class<out HistoryListItem>>
    ) : MultiTypeListAdapter.ModelType<HistoryListItem> {
        PAYMENT_ACTION_HEADER(listOf(HistoryListItem.PaymentsActionHeader::class.java)),

        DATE_HEADER(listOf(HistoryListItem.DateHeader::class.java)),

        DISCLAIMER(listOf(HistoryListItem.Disclaimer::class.java)),

        EMPTY_STATE(listOf(HistoryListItem.EmptyState::class.java)),

        RETRY_SECTION(listOf(HistoryListItem.RetrySection::class.java)),

        HISTORY_PRODUCT(
            listOf(
                HistoryListItem.PrebookCard::class.java,
                HistoryListItem.MultipassCard::class.java,
                HistoryListItem.EvSessionLegacyCard::class.java,
                HistoryListItem.OnStreetSessionCard::class.java,
                HistoryListItem.SubscriptionSlotCard::class.java,
                HistoryListItem.PrebookLegacyCard::class.java,
                HistoryListItem.OffStreetSessionCard::class.java,
                HistoryListItem.OnStreetPassCard::class.java,
                HistoryListItem.OffenseCard::class.java,
                HistoryListItem.EvSessionCard::class.java
            )
        );

        /**
         * The view type is the enum ordinal, and the activity's spacing decoration depends on
         * this. Each HistoryListItem subclass must appear in exactly one modelClasses list for the
         * adapter to pick a ViewType for it.
         */
        override val typeId: Int
            get() = ordinal
    }
}
