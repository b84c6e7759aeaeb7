/*
 * Enumerates two modes, OneShot and Periodic, whose ordinals follow declaration order.
 */
package unnamed

enum class TriggerMode {
    OneShot,

    Periodic
}
