/*
 * Shared SLF4J logger registered under the Ktor HTTP plain-text plugin name.
 */
package unnamed

import org.slf4j.Logger

val LOGGER: Logger = LoggerProvider.createLogger("io.ktor.client.plugins.HttpPlainText")
