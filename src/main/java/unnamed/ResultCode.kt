/*
 * Two-valued outcome flag: OK or ERROR.
 */
package unnamed

enum class ResultCode {
    OK, ERROR
}
