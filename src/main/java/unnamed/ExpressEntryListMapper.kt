package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent

class ExpressEntryListMapper(
  private val stringsManager: LocalizedResources,
) : ChargingStationsSource {
  private fun createEmptyStateItem(): ExpressEntryListWrapper.EmptyStateListItem =
      ExpressEntryListWrapper.EmptyStateListItem(
          config =
              EmptyStateComponent.SetupConfig.IconTitleSubtitle(
                  drawableResource = R.drawable.il_express_entry,
                  title = stringsManager.getString(R.string.express_entry_list_empty_title_label),
                  subtitle =
                      stringsManager.getString(R.string.express_entry_list_empty_subtitle_label),
              ),
      )

  private fun createItem(
    expressEntryItemViewModel: ExpressEntryItemViewModel,
  ): ExpressEntryListWrapper.ExpressEntryItem =
      ExpressEntryListWrapper.ExpressEntryItem(
          id = expressEntryItemViewModel.id,
          data = expressEntryItemViewModel.buildCardModel(stringsManager),
      )

  private fun createItems(
    expressEntryItemViewModels: List<ExpressEntryItemViewModel>,
  ): List<ExpressEntryListWrapper.ExpressEntryItem> =
      expressEntryItemViewModels.map(::createItem)

  private fun createVehiclesHeader(): ExpressEntryListWrapper.VehiclesSectionHeaderItem =
      ExpressEntryListWrapper.VehiclesSectionHeaderItem(
          title = stringsManager.getString(R.string.express_entry_list_vehicles_section_title),
          isTopDividerVisible = false,
      )

  private fun createRetryItem(
    retriesCount: Int,
  ): ExpressEntryListWrapper.RetryListItem =
      ExpressEntryListWrapper.RetryListItem(
          config =
              RetryComponent.Config(
                  description =
                      stringsManager.getString(
                          R.string.express_entry_list_general_retry_error_label,
                      ),
                  buttonText = stringsManager.getString(R.string.common_max_retries_label),
                  retriesCount = retriesCount,
              ),
      )

  private fun createActivateItem(
    viewModel: Vehicle,
    verticalPosition: Int,
    size: Int,
  ): ExpressEntryListWrapper.ActivateListItem {
    val buttonText = stringsManager.getString(R.string.common_activate_button)
    val containerItem = ListContainer.Item.buildOf(index = verticalPosition, listSize = size)
    // The last vehicle row uses no divider margin, and every other row uses the icon/title margin.
    val style = when {
      containerItem.isLast -> HorizontalDividerComponent.MarginStyle.NONE
      else -> HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
    }
    return ExpressEntryListWrapper.ActivateListItem(
        vehicle = viewModel,
        data = viewModel.vehicleItem(buttonText, style),
        container = containerItem,
    )
  }

  private fun createActivateItems(
    vehicles: List<Vehicle>,
  ): List<ExpressEntryListWrapper.ActivateListItem> =
      vehicles.mapIndexed { index, vehicle ->
        createActivateItem(verticalPosition = index, size = vehicles.size, viewModel = vehicle)
      }

  private fun createVehicleItems(
    vehicles: List<Vehicle>,
  ): List<ExpressEntryListWrapper> = createActivateItems(vehicles).let {
    // The section header is added only when there is at least one vehicle, so an empty vehicles
    // block produces no header.
    if (it.isNotEmpty()) listOf(createVehiclesHeader()).plus(it) else emptyList()
  }

  /**
   * The empty state shows only when both lists are empty. Otherwise express entries come first,
   * then the vehicles block.
   */
  override fun fetchStations(
    viewModel: ExpressEntryListViewModel,
  ): List<ExpressEntryListWrapper> =
      if (viewModel.expressEntries.isEmpty() && viewModel.vehicles.isEmpty()) {
        listOf(createEmptyStateItem())
      } else {
        createItems(viewModel.expressEntries) + createVehicleItems(viewModel.vehicles)
      }

  /**
   * Always yields exactly one retry item carrying the given count.
   */
  override fun fetchStationsWithRetry(
    retryCount: Int,
  ): List<ExpressEntryListWrapper.RetryListItem> =
      listOf(createRetryItem(retryCount))
}
