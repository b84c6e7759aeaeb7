package unnamed

/**
 * A warning that a successful result carries when part of the data that came back could not be read.
 */
enum class DataLossState {
    LOST_DATA
}
