/*
 * Adapter that renders the recent-activity list as a multi-type RecyclerView. The constructor
 * hands every RecentActivityViewType entry, each naming the model class it renders, to the base
 * adapter. createViewHolder builds one component per type and wraps it in a renderer that binds
 * models as rows are shown. Clickable rows send taps on one button to the shared item click
 * listener. Taps on info-section items go through handleConfig to the find-park or change-vehicle
 * callbacks.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.timeline.TimelineItemComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent
import com.solvezo.empark.presentation.design_system.progress.CircularProgressComponent

/**
 * toMutableList copies the caller's list, so later changes to that list do not reach the adapter;
 * stringsManager supplies the localized header and retry texts.
 */
class RecentActivityAdapter(
    context: Context,
    models: List<RecentActivityModel>,
    private val actionClickListener: ItemClickListener,
    private val infoSectionFindParkListener: (String, LatLngCoordinates) -> Unit,
    private val infoSectionChangeVehicleListener: () -> Unit,
    private val stringsManager: LocalizedResources
) : MultiTypeListAdapter<RecentActivityModel, RecentActivityAdapter.RecentActivityViewType>(
    context = context,
    models = models.toMutableList(),
    modelsToType = RecentActivityViewType.entries.toTypedArray()
) {
    /**
     * The when is an expression over the enum, so it must be exhaustive: an entry added without a
     * branch here fails to compile.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: RecentActivityViewType
    ): ClickThrottledRenderer<RecentActivityModel> {
        val context = parent.context
        return when (modelType) {
            RecentActivityViewType.INFO_SECTION -> {
                val component = DetailInfoComponent(context)
                    .applyRecyclerMargins(MarginParams(all = R.dimen.spacing_M))
                // The cast to DetailHeader relies on INFO_SECTION listing that class as its model;
                // a tap on any config item is passed to handleConfig.
                ClickThrottledRenderer.SimpleRenderer<RecentActivityModel>(component) { model, _ ->
                    component.setConfig((model as RecentActivityModel.DetailHeader).config) { config, _ ->
                        handleConfig(config)
                    }
                }
            }

            RecentActivityViewType.LOADING -> {
                val component = CircularProgressComponent(context)
                    .applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_M))
                // The model is ignored, so every row of this type shows the same spinner, started
                // again on each bind.
                ClickThrottledRenderer.SimpleRenderer<RecentActivityModel>(component) { _, _ ->
                    component.startLoading()
                }
            }

            RecentActivityViewType.RECENT_ACTIVITY_HEADER -> {
                val component = ListSectionHeaderComponent(context)
                    .applyRecyclerMargins()
                // A static title is read from localized strings on each bind and drawn without a
                // divider.
                ClickThrottledRenderer.SimpleRenderer<RecentActivityModel>(component) { _, _ ->
                    component.setStandardHeader(
                        title = stringsManager.getString(R.string.multipass_recent_activity_header_label),
                        hasDivider = false
                    )
                }
            }

            RecentActivityViewType.ACTIVITY_ITEM -> {
                val component = TimelineItemComponent(context)
                    .applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_M))
                // The cast matches ACTIVITY_ITEM's model class, and the placement value travels
                // with the timeline item.
                ClickThrottledRenderer.SimpleRenderer<RecentActivityModel>(component) { model, _ ->
                    val activityItem = model as RecentActivityModel.ActivityItem
                    component.bind(activityItem.timelineItem, activityItem.placement)
                }
            }

            RecentActivityViewType.COLLAPSE_ACTION -> {
                val component = InflatingFrameLayout(context)
                    .applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_M))
                // The binding exposes expandButton so the renderer can use it as the click target.
                val binding = CollapseActionBinding.bind(component)
                // The bind lambda is empty, so this row only forwards expandButton taps to
                // actionClickListener.
                ClickThrottledRenderer.ClickableViewRenderer<RecentActivityModel>(
                    component,
                    { _, _ -> },
                    actionClickListener,
                    binding.expandButton
                )
            }

            RecentActivityViewType.COLLAPSED_BOTTOM_ACTIVITY_ITEM -> {
                val component = CollapsedBottomActivityComponent(context)
                    .applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_M))
                val binding = CollapsedBottomActivityBinding.bind(component)
                ClickThrottledRenderer.ClickableViewRenderer<RecentActivityModel>(
                    component,
                    { model, _ ->
                        component.setup((model as RecentActivityModel.DetailItem).item)
                    },
                    actionClickListener,
                    binding.expandButton
                )
            }

            RecentActivityViewType.RETRY_SECTION -> {
                val component = RetryComponent(context)
                    .applyRecyclerMargins(MarginParams(all = R.dimen.spacing_M))
                val binding = RetryBinding.bind(component)
                // The retry count from RetryItem goes into the config with the normal and
                // max-retries texts, and retryButton taps reach actionClickListener.
                ClickThrottledRenderer.ClickableViewRenderer<RecentActivityModel>(
                    component,
                    { model, _ ->
                        component.setup(
                            config = RetryComponent.Config(
                                retryText = stringsManager.getString(R.string.multipass_activity_retry_section_error_label),
                                maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
                                retryCount = (model as RecentActivityModel.RetryItem).retryCount
                            )
                        )
                    },
                    actionClickListener,
                    binding.retryButton
                )
            }
        }
    }

    // Park items open the find-park flow, vehicle items the vehicle change flow.
    private fun handleConfig(item: DetailInfoItem) {
        // Only the compact and standard variants of each family are matched; any other
        // DetailInfoItem falls to the empty else and is ignored.
        when (item) {
            is DetailInfoItem.ParkItem.CompactParkItem,
            is DetailInfoItem.ParkItem.StandardParkItem -> {
                // A branch with two is-conditions gets no smart cast, so the item is cast to their
                // shared ParkItem parent.
                val parkItem = item as DetailInfoItem.ParkItem
                // A park without coordinates fires no callback, because the listener needs both
                // the name and a position.
                parkItem.coordinates?.let {
                    infoSectionFindParkListener.invoke(parkItem.name, it)
                }
            }

            is DetailInfoItem.VehicleItem.CompactVehicleItem,
            is DetailInfoItem.VehicleItem.StandardVehicleItem -> {
                infoSectionChangeVehicleListener.invoke()
            }

            else -> {}
        }
    }

    /**
     * The model-to-row pairing is fixed here: EmptyState renders as the spinner, CollapseToggle as
     * the section header and SortOrder as the collapse row.
     */
    enum class RecentActivityViewType : MultiTypeListAdapter.ModelType<RecentActivityModel> {
        INFO_SECTION {
            override val modelClasses = listOf(RecentActivityModel.DetailHeader::class.java)
        },
        LOADING {
            override val modelClasses = listOf(RecentActivityModel.EmptyState::class.java)
        },
        RECENT_ACTIVITY_HEADER {
            override val modelClasses = listOf(RecentActivityModel.CollapseToggle::class.java)
        },
        ACTIVITY_ITEM {
            override val modelClasses = listOf(RecentActivityModel.ActivityItem::class.java)
        },
        COLLAPSE_ACTION {
            override val modelClasses = listOf(RecentActivityModel.SortOrder::class.java)
        },
        COLLAPSED_BOTTOM_ACTIVITY_ITEM {
            override val modelClasses = listOf(RecentActivityModel.DetailItem::class.java)
        },
        RETRY_SECTION {
            override val modelClasses = listOf(RecentActivityModel.RetryItem::class.java)
        };

        /**
         * typeId reuses the ordinal, so ids are distinct but change if entries are reordered; for
         * example RETRY_SECTION is 6.
         */
        override val typeId: Int get() = ordinal
    }
}
