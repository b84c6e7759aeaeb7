/*
 * Offers an SLF4J logger for SdkLogTag, created on the first access of logger, and adapts a
 * SuspendableSource into an InputStream.
 */
package unnamed

import java.io.InputStream
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Stored default logger implementation
 */
private val loggerLazy: Lazy<Logger> = lazy { LoggerFactory.getLogger(SdkLogTag::class.java) }

val logger: Logger
    get() = defaultLogger

private val defaultLogger: Logger
    get() = loggerLazy.value

private val lock: Any = Any()

private val monitor: Any = Any()

/**
 * As input stream.
 */
internal fun SuspendableSource.inputStream(parent: TL0? = null): InputStream = SourceInputStream(parent, this)
