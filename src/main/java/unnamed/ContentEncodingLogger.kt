/*
 * Shared SLF4J logger, created once, named for the content-encoding client plugin.
 */
package unnamed

import org.slf4j.Logger

public val ContentEncodingLogger: Logger = LoggerProvider.createLogger("io.ktor.client.plugins.compression.ContentEncoding")
