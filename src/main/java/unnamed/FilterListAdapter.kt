/*
 * Builds list rows for parking filters, using a toggle for ChargingStationFilter models and a
 * dropdown chip for SingleChoiceFilter models. When the user changes a row, it stores an updated
 * copy of the model in the adapter's items at that row's position. It then passes that same stored
 * copy to onFilterChange, so the list and the listener agree.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class FilterListAdapter(
  context: Context,
  models: MutableList<ParkingFilter>,
  private val onFilterChange: (ParkingFilter) -> Unit
) : MultiTypeListAdapter<ParkingFilter, FilterListAdapter.FilterType>(
  context,
  models,
  FilterType.entries.toTypedArray()
) {

  override fun createViewHolder(
    parent: ViewGroup,
    inflater: LayoutInflater,
    modelType: FilterType
  ): ClickThrottledRenderer<ParkingFilter> {
    // This when must cover every FilterType entry. The cast in each branch depends on modelClasses
    // mapping that type to exactly one model class.
    return when (modelType) {
      FilterType.BOOLEAN -> {
        val toggle = SelectableToggleView(parent.context)
        ClickThrottledRenderer.SimpleRenderer(toggle) { model, position ->
          model as ParkingFilter.ChargingStationFilter
          toggle.setup(
            SelectableToggleView.SetupConfig(
              text = model.title,
              selected = model.defaultValue,
              onSelectionChange = { selected ->
                items[position] = model.copy(defaultValue = selected)
                onFilterChange(items[position])
              }
            )
          )
        }
      }

      FilterType.SINGLE_CHOICE -> {
        val chip = DropdownChip(parent.context)
        ClickThrottledRenderer.SimpleRenderer(chip) { model, position ->
          model as ParkingFilter.SingleChoiceFilter
          // indexOfFirst gives -1 when selectedId matches no choice. A picked index maps back to
          // an id, so picking index 2 stores choices[2].id.
          chip.setup(
            DropdownChip.SetupConfig(
              choices = model.choices.map { it.label },
              selectedPosition = model.choices.indexOfFirst { it.id == model.selectedId },
              onSelectionChange = { index ->
                val updatedId = model.choices[index].id
                items[position] = model.copy(selectedId = updatedId)
                onFilterChange(items[position])
              }
            )
          )
        }
      }
    }
  }

  enum class FilterType : MultiTypeListAdapter.ModelType<ParkingFilter> {
    BOOLEAN {
      override val modelClasses: List<Class<out ParkingFilter>> = listOf(ParkingFilter.ChargingStationFilter::class.java)
    },
    SINGLE_CHOICE {
      override val modelClasses: List<Class<out ParkingFilter>> = listOf(ParkingFilter.SingleChoiceFilter::class.java)
    };

    /**
     * The ids follow declaration order: BOOLEAN is 0 and SINGLE_CHOICE is 1, so reordering the
     * entries changes them.
     */
    override val typeId: Int
      get() = ordinal
  }
}
