/*
 * Declares a lookup that maps a back stack entry id to a non-null BackStackEntry.
 */
package unnamed

interface BackStackEntryProvider {
    fun findBackStackEntry(backStackEntryId: String): BackStackEntry
}
