package unnamed

/**
 * Marks a result whose data came back with parts that could not be read.
 */
enum class DataLossState {
    LOST_DATA
}
