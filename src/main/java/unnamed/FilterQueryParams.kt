/*
 * Each key is a getter that returns the same fixed string on every access.
 */
package unnamed

interface FilterQueryParams : ResultCodes {

    companion object {
        val filterIdKey get() = "filter_id"
        val filterLabelKey get() = "filter_label"
        val parkKey get() = "park"
        val typeKey get() = "type"
        val valueKey get() = "value"
    }

}
