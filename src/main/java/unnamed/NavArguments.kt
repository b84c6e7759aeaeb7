/*
 * Returns the keys, in map order, whose argument is non-null, has both c() and b() false, and is
 * reported missing.
 */
package unnamed

import androidx.navigation.NavArgument

internal fun Map<String, NavArgument>.findMissingRequiredArguments(
  isArgumentMissing: (String) -> Boolean,
): List<String> {
  return filterValues { it != null && !it.c() && !it.b() }
    .keys
    .filter { isArgumentMissing(it) }
}
