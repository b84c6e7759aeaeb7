/*
 * Renders a summary list with six kinds of row: standard and compact headers, label/value items,
 * standard and compact footers, and a footer notice. The base MultiTypeListAdapter receives every
 * SummaryViewType entry, and each entry names the one model class it renders. createViewHolder
 * builds a row's view once and wraps it in a SimpleRenderer. That renderer's lambda casts the
 * model to the entry's class, then sets margins and content on every bind. Item rows belong to
 * groups, and the first and last rows of a group get extra margin or padding.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent

class SummaryAdapter(
    context: Context,
    models: MutableList<SummaryAdapterModel>,
) : MultiTypeListAdapter<SummaryAdapterModel, SummaryAdapter.SummaryViewType>(
        context,
        models,
        SummaryAdapter.SummaryViewType.entries.toTypedArray(),
    ) {
    /**
     * Each bind lambda sets margins again from the current position because a holder is reused at
     * other positions. Each cast assumes the model arrived under its matching view type; a model
     * of another class would throw ClassCastException.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: SummaryViewType,
    ): ClickThrottledRenderer<SummaryAdapterModel> =
        when (modelType) {
            SummaryViewType.STANDARD_HEADER -> {
                val wrapper = ComponentWrapper(parent.context, ListItemStandardActionableComponent(parent.context))
                ClickThrottledRenderer.SimpleRenderer(wrapper) { model, position ->
                    wrapper.applyBaseMarginsAt(position)
                    // Headers bind with the SINGLE container type instead of a per-row type, so
                    // each header's content is handled as its own one-row group.
                    wrapper.bindContent(ComponentWrapper.ContainerType.SINGLE) { view ->
                        view.setup((model as SummaryAdapterModel.StandardHeader).headerModel())
                    }
                }
            }
            SummaryViewType.COMPACT_HEADER -> {
                val wrapper = ComponentWrapper(parent.context, ListItemView(parent.context))
                ClickThrottledRenderer.SimpleRenderer(wrapper) { model, position ->
                    wrapper.applyBaseMarginsAt(position)
                    wrapper.bindContent(ComponentWrapper.ContainerType.SINGLE) { view ->
                        view.setup((model as SummaryAdapterModel.CompactHeader).headerModel())
                    }
                }
            }
            SummaryViewType.ITEM -> {
                // Inflated with attachToParent false because the RecyclerView attaches the row
                // itself; the wrapper also gets the cell background color attribute.
                val binding = ItemLayoutBinding.inflate(inflater, parent, false)
                val wrapper =
                    ComponentWrapper(parent.context, binding.root, R.attr.cellBackgroundColor)
                ClickThrottledRenderer.SimpleRenderer(wrapper) { model, position ->
                    val item = model as SummaryAdapterModel.ItemModel
                    val sectionItem = item.sectionItem()
                    // The container type gives the item's place in its group, and it sets both the
                    // outer top margin and the inner padding below.
                    val containerType = item.containerType()
                    wrapper.applyContainerMargins(containerType, position)
                    wrapper.bindContent(containerType) {
                        binding.bindItemText(sectionItem)
                        // Inner padding grows at the group's first and last rows
                        binding.root.applyPadding(
                            MarginParams(
                                horizontal = R.dimen.spacing_M,
                                top = if (containerType.isFirst()) R.dimen.spacing_M else R.dimen.spacing_XS,
                                bottom = if (containerType.isLast()) R.dimen.spacing_M else null,
                            ),
                        )
                    }
                }
            }
            SummaryViewType.STANDARD_FOOTER -> {
                val wrapper = ComponentWrapper(parent.context, ListFooterStandardComponent(parent.context))
                ClickThrottledRenderer.SimpleRenderer(wrapper) { model, position ->
                    wrapper.applyBaseMarginsAt(position)
                    // Footers, like headers, bind as SINGLE containers with base margins from
                    // their position.
                    wrapper.bindContent(ComponentWrapper.ContainerType.SINGLE) { view ->
                        view.setup((model as SummaryAdapterModel.StandardFooter).footerModel())
                    }
                }
            }
            SummaryViewType.COMPACT_FOOTER -> {
                val wrapper = ComponentWrapper(parent.context, ListFooterCompactComponent(parent.context))
                ClickThrottledRenderer.SimpleRenderer(wrapper) { model, position ->
                    wrapper.applyBaseMarginsAt(position)
                    wrapper.bindContent(ComponentWrapper.ContainerType.SINGLE) { view ->
                        view.setup((model as SummaryAdapterModel.CompactFooter).footerModel())
                    }
                }
            }
            // The notice gets its margins once, at creation, with a top gap at any position; its
            // bind ignores the position and only sets up the notice model.
            SummaryViewType.FOOTER_NOTICE -> {
                val notice =
                    NoticeComponent(parent.context).applyRecyclerMargins(
                        MarginParams(horizontal = R.dimen.spacing_M, top = R.dimen.spacing_S),
                    )
                ClickThrottledRenderer.SimpleRenderer(notice) { model, _ ->
                    notice.setup((model as SummaryAdapterModel.FooterNoticeModel).noticeModel())
                }
            }
        }

    // Every row after the first gets a small top gap
    private infix fun ComponentWrapper<*>.applyBaseMarginsAt(position: Int): ComponentWrapper<*> =
        this.applyRecyclerMargins(
            MarginParams(horizontal = R.dimen.spacing_M, top = if (position > 0) R.dimen.spacing_S else null),
        )

    /**
     * Adds the small top gap only when containerType.isFirst() and the row is not at position 0.
     * Other rows of the same group get no top margin, so the group reads as one block.
     */
    private fun ComponentWrapper<*>.applyContainerMargins(
        containerType: ComponentWrapper.ContainerType,
        position: Int,
    ): ComponentWrapper<*> =
        this.applyRecyclerMargins(
            MarginParams(
                horizontal = R.dimen.spacing_M,
                top = if (containerType.isFirst() && position > 0) R.dimen.spacing_S else null,
            ),
        )

    /**
     * STANDARD items use the BodyXS appearance with the secondary text color; STRONG items use
     * LabelXS with the primary color. Label and value always share the pair. setTextColor runs
     * after setTextAppearance, so the resolved theme color replaces any color that the appearance
     * sets.
     */
    private fun ItemLayoutBinding.bindItemText(item: SummarySectionItem) {
        val (appearance, color) =
            when (item.type) {
                SummarySectionItem.SummarySectionType.STANDARD -> R.style.DesignSystem_Typography_BodyXS to R.attr.secondaryTextColor
                SummarySectionItem.SummarySectionType.STRONG -> R.style.DesignSystem_Typography_LabelXS to R.attr.primaryTextColor
            }
        labelView.apply {
            text = item.label
            setTextAppearance(appearance)
            setTextColor(ThemeColorResolver.resolveColorAttribute(labelView.context, color))
        }
        valueView.apply {
            text = item.value
            setTextAppearance(appearance)
            setTextColor(ThemeColorResolver.resolveColorAttribute(valueView.context, color))
        }
    }

    /**
     * Each entry lists exactly one model class. typeId is the ordinal, so the order of the entries
     * defines the ids, from STANDARD_HEADER at 0 to FOOTER_NOTICE at 5.
     */
    enum class SummaryViewType : MultiTypeListAdapter.ModelType<SummaryAdapterModel> {
        STANDARD_HEADER {
            override val modelClasses = listOf(SummaryAdapterModel.StandardHeader::class.java)
        },
        COMPACT_HEADER {
            override val modelClasses = listOf(SummaryAdapterModel.CompactHeader::class.java)
        },
        ITEM {
            override val modelClasses = listOf(SummaryAdapterModel.ItemModel::class.java)
        },
        STANDARD_FOOTER {
            override val modelClasses = listOf(SummaryAdapterModel.StandardFooter::class.java)
        },
        COMPACT_FOOTER {
            override val modelClasses = listOf(SummaryAdapterModel.CompactFooter::class.java)
        },
        FOOTER_NOTICE {
            override val modelClasses = listOf(SummaryAdapterModel.FooterNoticeModel::class.java)
        },
        ;

        override val typeId: Int
            get() = ordinal
    }
}

// Padding values are dimension resources; a side falls back to its axis value, then to all, then 0.
private fun View.applyPadding(padding: MarginParams) {
    // px takes the first non-null resource id and converts it to pixels. For an item row inside a
    // group, bottom is null, so when vertical and all are null too, the bottom padding is 0.
    fun px(vararg dimens: Int?) = dimens.firstNotNullOfOrNull { it }?.let { resources.getDimensionPixelSize(it) } ?: 0
    setPadding(
        px(padding.left, padding.horizontal, padding.all),
        px(padding.top, padding.vertical, padding.all),
        px(padding.right, padding.horizontal, padding.all),
        px(padding.bottom, padding.vertical, padding.all),
    )
}
