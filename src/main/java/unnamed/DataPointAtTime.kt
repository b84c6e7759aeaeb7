/*
 * Holds a mutable pair of a Long time and a Float data point, with a fixed string form.
 */
package unnamed

data class DataPointAtTime(
    var time: Long,
    var dataPoint: Float,
) {
    override fun toString(): String {
        return "DataPointAtTime(time=$time, dataPoint=$dataPoint)"
    }
}
