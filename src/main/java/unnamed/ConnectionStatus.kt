/*
 * Three connection states: active, inactive and unknown.
 */
package unnamed

enum class ConnectionStatus {
    ACTIVE,
    INACTIVE,
    UNKNOWN
}
