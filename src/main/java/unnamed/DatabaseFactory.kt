/*
 * Creates the Android SQLite driver for the geo database schema, using the shared application
 * context and a fixed database file name.
 */
package unnamed

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

internal class DatabaseFactory : Provider {
    override fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(
            GeoDatabase.schema,
            AppContextHolder.appContext,
            "TelparkSdk.db"
        )
    }
}
