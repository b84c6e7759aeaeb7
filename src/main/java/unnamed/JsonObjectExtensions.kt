package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Nested objects become maps and arrays become lists; JSON nulls are left out.
 */
fun JSONObject.toMap(): Map<String, Any> = buildMap {
    keys().forEach { key -> toPlain(opt(key))?.let { put(key, it) } }
}

fun Map<String, Any>.toJSONObject(): JSONObject = JSONObject(this)

private fun toPlain(value: Any?): Any? = when (value) {
    null, JSONObject.NULL -> null
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).mapNotNull { toPlain(value.opt(it)) }
    else -> value
}
