package unnamed

import org.json.JSONObject

/**
 * The map as a JSON object; nested maps and lists become objects and arrays.
 */
fun Map<String, Any>.toJSONObject(): JSONObject = JSONObject(this)
