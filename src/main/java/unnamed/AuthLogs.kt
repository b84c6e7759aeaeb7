/*
 * Holds the logger that this package's auth code shares; it is created once under the Ktor client
 * Auth logger name.
 */
package unnamed

import org.slf4j.Logger

internal val logger: Logger = LoggerProvider.createLogger("io.ktor.client.plugins.auth.Auth")
