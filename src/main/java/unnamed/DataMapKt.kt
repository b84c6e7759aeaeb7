/*
 * Exposes a NamedData's data as a string-keyed map, passing along how it was opened.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
fun NamedData.toDataMap(comesFrom: OpenedThroughType): Map<String, Any> = data.toMap(comesFrom = comesFrom)
