/*
 * Holds one process-wide SharedFlag, which starts as false.
 */
package unnamed

object SharedFlagHolder {
    val sharedFlag = SharedFlag(false)
}
