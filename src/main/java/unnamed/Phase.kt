/*
 * Three stages whose declaration order, Initial, Main, Final, fixes their ordinal and compareTo.
 */
package unnamed

enum class Phase {
    Initial, Main, Final
}
