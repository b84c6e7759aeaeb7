package unnamed

import java.util.ServiceLoader

/**
 * When several engines are present, ServiceLoader order decides which one is used.
 */
private val engines: List<Vv0> = ServiceLoader.load(Vv0::class.java, Vv0::class.java.classLoader).toList()

/**
 * If no engine is found, the first access to this file throws IllegalStateException.
 */
private val engineFactory: Wv0<*> = engines.firstOrNull()?.a() ?: error("Failed to find HTTP client engine implementation in the classpath: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html")

/**
 * Creates a new client backed by the first client engine declared in the classpath.
 */
fun createClient(block: Ov0<*>.() -> Unit): Kv0 = Zv0.b(engineFactory, block)
