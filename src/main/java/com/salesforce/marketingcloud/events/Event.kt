/*
 * Turns an event's attributes into a map from lower-cased, dot-joined key paths to lists of leaf
 * values. flattenIterables starts at attributes(), and groupByKeysIn, flattenMap and flattenList
 * then call each other recursively, all writing into the one result map they pass along.
 * hasNestedMap decides whether a value is walked into or stored as it is, and keys that differ
 * only in case merge into one entry.
 */
package com.salesforce.marketingcloud.events

import com.salesforce.marketingcloud.MCKeep
import java.util.Locale

@MCKeep
interface Event {

    fun name() : String
    fun attributes() : Map<String, Any>
    /**
     * Example: {"Cart": {"Items": [{"Sku": "a"}, {"Sku": "b"}]}} yields {"cart.items.sku": ["a",
     * "b"]}, and the LinkedHashMap keeps keys in the order they are first seen.
     */
    fun flattenIterables(): Map<String, List<Any>> =
        groupByKeysIn(LinkedHashMap(), attributes())

    // Collects the values of nested maps and lists under lower-cased, dot-joined keys
    @Suppress("UNCHECKED_CAST")
    private fun groupByKeysIn(
        result: MutableMap<String, MutableList<Any>>,
        value: Any?,
        prefix: String = ""
    ): MutableMap<String, MutableList<Any>> {
        try {
            when (value) {
                is List<*> -> {
                    return flattenList(
                        result,
                        value as MutableList<Any>,
                        prefix
                    )
                }
                is Map<*, *> -> {
                    return flattenMap(
                        result,
                        value as MutableMap<Any, Any>,
                        prefix
                    )
                }
            }

        } catch (ignored: Exception) {
            // Values that cannot be cast are left out
        }

        return result
    }

    private fun flattenList(
        result: MutableMap<String, MutableList<Any>>,
        value: List<Any?>,
        prefix: String
    ): MutableMap<String, MutableList<Any>> {
        for (listValue in value) {
            val key = prefix.lowercase(Locale.getDefault())
            // Null elements are skipped and create no key.
            if (listValue == null) continue
            // An element with a map anywhere inside is walked with the same prefix, so the keys of
            // every map in a list land on the same path.
            if (hasNestedMap(
                    listValue
                )
            ) {
                result.putAll(
                    groupByKeysIn(
                        result,
                        listValue,
                        prefix
                    )
                )
            } else {
                if (result[key].isNullOrEmpty()) result[key] = mutableListOf(listValue)
                else result[key]?.add(listValue)
            }
        }
        return result
    }

    private fun flattenMap(
        result: MutableMap<String, MutableList<Any>>,
        value: Map<Any, Any>,
        prefix: String
    ): MutableMap<String, MutableList<Any>> {
        for ((k, currentStructureObject) in value) {
            // Only a top-level key is cast to String; a non-String key there throws, and the catch
            // in groupByKeysIn then skips the remaining entries of that map. Deeper keys go
            // through the string template and may be of any type.
            var updatedPrefix = if (!prefix.isBlank()) "$prefix.$k" else k as String
            updatedPrefix = updatedPrefix.lowercase(Locale.getDefault())
            // A list holding no map is not split: {"tags": ["x", "y"]} gives {"tags": [["x",
            // "y"]]}.
            if (hasNestedMap(
                    currentStructureObject
                )
            ) {
                result.putAll(
                    groupByKeysIn(
                        result,
                        currentStructureObject,
                        updatedPrefix
                    )
                )
            } else {
                if (result[updatedPrefix].isNullOrEmpty()) result[updatedPrefix] =
                    mutableListOf(currentStructureObject) else result[updatedPrefix]
                    ?.add(currentStructureObject)
            }
        }

        return result
    }

    /**
     * True for a map, or for a list that holds a map at any depth of nested lists; null elements
     * are passed over.
     */
    private fun hasNestedMap(value: Any?): Boolean {
        if (value is Map<*, *>) return true
        if (value is List<*>) {
            for (listValue in value) {
                if (listValue == null) continue
                if (hasNestedMap(
                        listValue
                    )
                ) return true
            }
        }
        return false
    }
}
