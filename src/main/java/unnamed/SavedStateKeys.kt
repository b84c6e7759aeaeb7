/*
 * Keys shared by saving and restoring code, so each value must stay unique and unchanged.
 */
package unnamed

object SavedStateKeys{
    const val SELECTED_INDEXES_KEY = "selected_indexes"
    const val ALLOWED_PLATES_KEY = "allowed_plates"
    const val RETURNING_VEHICLE_LIST_KEY = "returning_vehicle_list"
    const val MULTIPLE_MODE_LIMIT_KEY = "multiple_mode_limit"
}
