package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * The object's keys and values as a map; nested objects become maps and arrays become lists.
 */
fun JSONObject.toMap(): Map<String, Any> =
    keys().asSequence().associateWith { key -> jsonValue(get(key)) }

private fun jsonValue(value: Any): Any = when (value) {
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).map { jsonValue(value.get(it)) }
    else -> value
}
