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

/**
 * Every ViewType entry is passed to the base adapter, so each model subclass listed in
 * getModelClasses gets a view holder.
 */
class ItemAdapter(
    context: Context,
    models: List<ChargingStation3>,
    private val actionClickListener: ItemClickListener
) : MultiTypeListAdapter<ChargingStation3, ItemAdapter.ViewType>(context, models, ViewType.entries.toTypedArray()) {

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        viewType: ViewType
    ): ClickThrottledRenderer<ChargingStation3> =
        when (viewType) {
            ViewType.HEADER -> {
                val sectionHeader = ListSectionHeaderComponent(parent.context).applyViewMargins(
                    MarginParams(bottom = R.dimen.spacing_S)
                )

                // The cast is safe only while HEADER maps to VehiclesSectionHeaderItem alone;
                // adding a class there without updating this binder throws ClassCastException.
                ClickThrottledRenderer.SimpleRenderer(sectionHeader) { model, _ ->
                    val header = (model as ChargingStation3.VehiclesSectionHeaderItem)
                    sectionHeader.setStandardHeader(
                        title = header.title,
                        showDivider = header.showDivider
                    )
                }
            }
            ViewType.EXPRESS_ENTRY -> {
                val cardView = CardComponent(
                    parent.context,
                    null,
                    CardComponent.CardStyle.STANDARD,
                ).applyViewMargins(MarginParams(start = R.dimen.spacing_M, bottom = R.dimen.spacing_S))

                // The whole card is the click target, and clicks go to the shared
                // actionClickListener.
                ClickThrottledRenderer.ClickableViewRenderer(
                    view = cardView,
                    binder = { model, _ ->
                        cardView.setupContent((model as ChargingStation3.ExpressEntryItem).entry)
                    },
                    clickListener = actionClickListener
                )
            }

            ViewType.VEHICLE -> {
                val stationListItem = ListItemStandardActionableComponent(parent.context)
                val stationItemWrapper = ComponentWrapper(parent.context, stationListItem)
                    .applyViewMargins(MarginParams(start = R.dimen.spacing_M))

                // Clicks are taken from the inner item's clickableView, not from the wrapper with
                // its margins.
                ClickThrottledRenderer.ClickableViewRenderer(
                    view = stationItemWrapper,
                    binder = { model, _ ->
                        val station = (model as ChargingStation3.ActivateListItem)
                        stationItemWrapper.bindTo(station.vehicle) {
                            it.setup(station.content)
                        }
                    },
                    clickListener = actionClickListener,
                    clickableView = stationListItem.clickableView
                )
            }
            ViewType.RETRY -> {
                val retryView = RetryComponent(parent.context).applyViewMargins(
                    margins = MarginParams(R.dimen.spacing_M),
                )

                // Margins and MATCH_PARENT width are reapplied on every bind. The click handler is
                // replaced on every bind, so it always reports the position of the latest bind.
                ClickThrottledRenderer.SimpleRenderer(retryView) { model, pos ->
                    retryView.applyViewMargins(
                        margins = MarginParams(margin = R.dimen.spacing_M),
                        width = MATCH_PARENT,
                    )
                    retryView.setup((model as ChargingStation3.RetryListItem).content)
                    retryView.setClickEvent {
                        actionClickListener.onItemClick(retryView, pos)
                    }
                }
            }
            ViewType.EMPTY_STATE -> {
                val emptyStateView = EmptyStateComponent(parent.context).applyViewMargins(
                    margins = MarginParams(R.dimen.spacing_M),
                    width = MATCH_PARENT,
                )
                // The empty state has no click handling.
                ClickThrottledRenderer.SimpleRenderer(emptyStateView) { model, _ ->
                    emptyStateView.setup((model as ChargingStation3.EmptyStateListItem).content)
                }
            }
        }

    enum class ViewType: MultiTypeListAdapter.ModelType<ChargingStation3> {
        HEADER {
            override fun getModelClasses(): List<Class<out ChargingStation3>> = listOf(
                ChargingStation3.VehiclesSectionHeaderItem::class.java,
            )
        },
        EXPRESS_ENTRY {
            override fun getModelClasses(): List<Class<out ChargingStation3>> = listOf(
                ChargingStation3.ExpressEntryItem::class.java,
            )
        },
        VEHICLE {
            override fun getModelClasses(): List<Class<out ChargingStation3>> = listOf(
                ChargingStation3.ActivateListItem::class.java,
            )
        },
        RETRY {
            override fun getModelClasses(): List<Class<out ChargingStation3>> = listOf(
                ChargingStation3.RetryListItem::class.java,
            )
        },
        EMPTY_STATE {
            override fun getModelClasses(): List<Class<out ChargingStation3>> = listOf(
                ChargingStation3.EmptyStateListItem::class.java,
            )
        },
        ;

        /**
         * The type id is the ordinal, so reordering entries changes the ids the adapter uses.
         */
        override fun getTypeId(): Int = ordinal
    }
}
