/*
 * Passes each StatementBinder call unchanged to the wrapped SQLiteProgram; closing the wrapper
 * closes that program.
 */
package unnamed

import android.database.sqlite.SQLiteProgram

/**
 * Wrapper around an [SQLiteProgram] that passes-through all commands.
 */
open class SqliteProgramWrapper(private val delegate: SQLiteProgram) : StatementBinder {

  /**
   * Indexes reach SQLiteProgram as they are, so they are 1-based like its own bind calls.
   */
  override fun bindDouble(index: Int, value: Double) {
    delegate.bindDouble(index, value)
  }

  override fun bindLong(index: Int, value: Long) {
    delegate.bindLong(index, value)
  }

  /**
   * Bytes are bound as a blob.
   */
  override fun bindBytes(index: Int, value: ByteArray) {
    delegate.bindBlob(index, value)
  }

  override fun close() {
    delegate.close()
  }

  override fun bindString(index: Int, value: String) {
    delegate.bindString(index, value)
  }

  override fun bindNull(index: Int) {
    delegate.bindNull(index)
  }
}
