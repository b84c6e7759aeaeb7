package unnamed

import app.cash.sqldelight.db.SqlDriver

/**
 * Implementations open the driver of the SDK database (DatabaseFactory).
 */
interface Provider {
    public fun createDriver(): SqlDriver
}
