/*
 * Pool size comes from a system property, falling back to 2097152 when the property is unset or
 * not an integer.
 */
package unnamed

object PoolSizeConfig {
    val poolSize: Int = runCatching {
        System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull()
    }.getOrNull() ?: 2097152
}
