/*
 * Turns the express entry screen state into the flat list of rows the list UI shows. Entries
 * become cards first. When vehicles exist, a section header follows, then one activate row per
 * vehicle. If both lists are empty, a single empty-state row replaces everything. A separate path
 * builds a one-row list that carries a retry counter. Every label comes from the injected
 * localized resources.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent

class ExpressEntryListMapper(
  private val stringsManager: LocalizedResources,
) : ExpressEntryListModelMapper {
  private fun createEmptyStateItem(): ExpressEntryListModel.EmptyStateListItem =
      ExpressEntryListModel.EmptyStateListItem(
          config =
              EmptyStateComponent.SetupConfig.IconTitleSubtitle(
                  iconResId = R.drawable.il_express_entry,
                  title = stringsManager.getString(R.string.express_entry_list_empty_title_label),
                  subtitle =
                      stringsManager.getString(R.string.express_entry_list_empty_subtitle_label),
              ),
      )

  /**
   * The id is copied through unchanged, and the item view model builds its own card content from
   * the string source.
   */
  private fun createItem(
    expressEntryItemViewModel: ExpressEntryItemViewModel,
  ): ExpressEntryListModel.ExpressEntryItem =
      ExpressEntryListModel.ExpressEntryItem(
          id = expressEntryItemViewModel.id,
          data = expressEntryItemViewModel.buildCardModel(stringsManager),
      )

  private fun createItems(
    expressEntryItemViewModels: List<ExpressEntryItemViewModel>,
  ): List<ExpressEntryListModel.ExpressEntryItem> =
      expressEntryItemViewModels.map(::createItem)

  private fun createVehiclesHeader(): ExpressEntryListModel.VehiclesSectionHeaderItem =
      ExpressEntryListModel.VehiclesSectionHeaderItem(
          title = stringsManager.getString(R.string.express_entry_list_vehicles_section_title),
          isTopDividerVisible = false,
      )

  /**
   * Both the general retry label and the max-retries label are passed along with the count.
   */
  private fun createRetryItem(
    retriesCount: Int,
  ): ExpressEntryListModel.RetryListItem =
      ExpressEntryListModel.RetryListItem(
          config =
              RetryComponent.Config(
                  retryText =
                      stringsManager.getString(
                          R.string.express_entry_list_general_retry_error_label,
                      ),
                  maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
                  retryCount = retriesCount,
              ),
      )

  private fun createActivateItem(
    viewModel: Vehicle,
    verticalPosition: Int,
    size: Int,
  ): ExpressEntryListModel.ActivateListItem {
    val buttonText = stringsManager.getString(R.string.common_activate_button)
    // The container type comes from the row's position and the list size. The last row gets no
    // divider margin and the others get the icon-title margin. For example, with three vehicles,
    // indexes 0 and 1 get ICON_TITLE_MARGIN and index 2 gets NONE.
    val containerItem = ComponentWrapper.ContainerType.buildOf(index = verticalPosition, listSize = size)
    val style = when {
      containerItem.isLast() -> HorizontalDividerComponent.MarginStyle.NONE
      else -> HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
    }
    return ExpressEntryListModel.ActivateListItem(
        vehicle = viewModel,
        data = viewModel.vehicleItem(buttonText, style),
        container = containerItem,
    )
  }

  /**
   * Each row receives its own index and the full list size so that its container position can be
   * worked out.
   */
  private fun createActivateItems(
    vehicles: List<Vehicle>,
  ): List<ExpressEntryListModel.ActivateListItem> =
      vehicles.mapIndexed { index, vehicle ->
        createActivateItem(verticalPosition = index, size = vehicles.size, viewModel = vehicle)
      }

  private fun createVehicleItems(
    vehicles: List<Vehicle>,
  ): List<ExpressEntryListModel> = createActivateItems(vehicles).let {
    // The header is added only when at least one vehicle row exists, so an empty vehicle list adds
    // no rows at all.
    if (it.isNotEmpty()) listOf(createVehiclesHeader()).plus(it) else emptyList()
  }

  override fun fetchStations(
    viewModel: ExpressEntryListViewModel,
  ): List<ExpressEntryListModel> =
      if (viewModel.expressEntries.isEmpty() && viewModel.vehicles.isEmpty()) {
        listOf(createEmptyStateItem())
      } else {
        createItems(viewModel.expressEntries) + createVehicleItems(viewModel.vehicles)
      }

  /**
   * The result is always a single retry row built from the given count.
   */
  override fun fetchStationsWithRetry(
    retryCount: Int,
  ): List<ExpressEntryListModel.RetryListItem> =
      listOf(createRetryItem(retryCount))
}
