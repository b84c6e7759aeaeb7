/*
 * Renders a list of ExpressEntryListModel items as five kinds of rows, each a design-system
 * component created in code. Each ViewType constant lists the model class it shows.
 * createViewHolder builds the row view and a renderer whose render lambda casts the model to that
 * class and fills the view. Header, retry and empty-state rows use SimpleRenderer. Express-entry
 * and vehicle rows use ClickableViewRenderer. Clicks on any of these go to the single
 * actionClickListener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.cards.CardComponent
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

class ItemAdapter(
    context: Context,
    models: MutableList<ExpressEntryListModel>,
    private val actionClickListener: ItemClickListener
) : MultiTypeListAdapter<ExpressEntryListModel, ItemAdapter.ViewType>(context, models, ViewType.entries.toTypedArray()) {

    /**
     * The when covers every ViewType constant, so adding a constant makes this branch list
     * incomplete until a case is written.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        viewType: ViewType
    ): ClickThrottledRenderer<ExpressEntryListModel> =
        when (viewType) {
            ViewType.HEADER -> {
                val sectionHeader = ListSectionHeaderComponent(parent.context).applyRecyclerMargins(
                    MarginParams(bottom = R.dimen.spacing_S)
                )

                // The cast assumes HEADER rows only receive VehiclesSectionHeaderItem, the one
                // class HEADER lists; any other model here would throw ClassCastException.
                ClickThrottledRenderer.SimpleRenderer(sectionHeader) { model, _ ->
                    val header = (model as ExpressEntryListModel.VehiclesSectionHeaderItem)
                    sectionHeader.setStandardHeader(
                        title = header.title,
                        hasDivider = header.isTopDividerVisible
                    )
                }
            }
            ViewType.EXPRESS_ENTRY -> {
                val cardView = CardComponent(
                    parent.context,
                    null,
                    CardComponent.CardStyle.STANDARD,
                ).applyRecyclerMargins(MarginParams(left = R.dimen.spacing_M, bottom = R.dimen.spacing_S))

                // Clicks on the card are passed to actionClickListener through the renderer, not
                // wired on the card directly.
                ClickThrottledRenderer.ClickableViewRenderer(
                    view = cardView,
                    onRender = { model, _ ->
                        cardView.setupContent((model as ExpressEntryListModel.ExpressEntryItem).data)
                    },
                    clickListener = actionClickListener
                )
            }

            ViewType.VEHICLE -> {
                val stationListItem = ListItemStandardActionableComponent(parent.context)
                // Margins go on the wrapper, while the click target below is the inner list item's
                // own clickable view, not the whole wrapper.
                val stationItemWrapper = ComponentWrapper(parent.context, stationListItem)
                    .applyRecyclerMargins(MarginParams(left = R.dimen.spacing_M))

                ClickThrottledRenderer.ClickableViewRenderer(
                    view = stationItemWrapper,
                    onRender = { model, _ ->
                        val station = (model as ExpressEntryListModel.ActivateListItem)
                        stationItemWrapper.bindContent(station.container) {
                            it.setup(station.data)
                        }
                    },
                    clickListener = actionClickListener,
                    clickableView = stationListItem.getClickableView()
                )
            }
            ViewType.RETRY -> {
                val retryView = RetryComponent(parent.context).applyRecyclerMargins(
                    margins = MarginParams(all = R.dimen.spacing_M),
                )

                ClickThrottledRenderer.SimpleRenderer(retryView) { model, pos ->
                    retryView.applyRecyclerMargins(
                        margins = MarginParams(all = R.dimen.spacing_M),
                        width = MATCH_PARENT,
                    )
                    retryView.setup((model as ExpressEntryListModel.RetryListItem).config)
                    // The click handler is replaced on each bind, so it reports the position of
                    // the latest binding rather than the first one.
                    retryView.setClickEvent {
                        actionClickListener.onItemClick(retryView, pos)
                    }
                }
            }
            ViewType.EMPTY_STATE -> {
                val emptyStateView = EmptyStateComponent(parent.context).applyRecyclerMargins(
                    margins = MarginParams(all = R.dimen.spacing_M),
                    width = MATCH_PARENT,
                )
                ClickThrottledRenderer.SimpleRenderer(emptyStateView) { model, _ ->
                    emptyStateView.setup((model as ExpressEntryListModel.EmptyStateListItem).config)
                }
            }
        }

    /**
     * Each constant's typeId and listed model class link rows to their views; a model class listed
     * under the wrong constant would hit a failing cast in createViewHolder.
     */
    enum class ViewType: MultiTypeListAdapter.ModelType<ExpressEntryListModel> {
        HEADER {
            override val modelClasses: List<Class<out ExpressEntryListModel>> = listOf(
                ExpressEntryListModel.VehiclesSectionHeaderItem::class.java,
            )
        },
        EXPRESS_ENTRY {
            override val modelClasses: List<Class<out ExpressEntryListModel>> = listOf(
                ExpressEntryListModel.ExpressEntryItem::class.java,
            )
        },
        VEHICLE {
            override val modelClasses: List<Class<out ExpressEntryListModel>> = listOf(
                ExpressEntryListModel.ActivateListItem::class.java,
            )
        },
        RETRY {
            override val modelClasses: List<Class<out ExpressEntryListModel>> = listOf(
                ExpressEntryListModel.RetryListItem::class.java,
            )
        },
        EMPTY_STATE {
            override val modelClasses: List<Class<out ExpressEntryListModel>> = listOf(
                ExpressEntryListModel.EmptyStateListItem::class.java,
            )
        },
        /**
         * The semicolon ends the constant list so the shared typeId member can follow.
         */
        ;

        /**
         * typeId is the ordinal, so reordering or inserting constants changes the ids of the types
         * after them.
         */
        override val typeId: Int get() = ordinal
    }
}
