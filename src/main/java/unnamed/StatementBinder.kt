package unnamed

import java.io.Closeable

/**
 * Callers can wrap an instance in use {} so close runs even when a bind call throws.
 */
interface StatementBinder : Closeable {
    /** Bind [value] to the parameter at [index] for this statement. */
    fun bindDouble(index: Int, value: Double)

    /** Bind [value] to the parameter at [index] for this statement. */
    fun bindLong(index: Int, value: Long)

    /** Bind [value] to the parameter at [index] for this statement. */
    fun bindBytes(index: Int, value: ByteArray)

    /** Bind [value] to the parameter at [index] for this statement. */
    fun bindString(index: Int, value: String)

    /** Bind null to the parameter at [index] for this statement. */
    fun bindNull(index: Int)
}
