/*
 * Adds two integer columns to the workspec table.
 */
package unnamed

/**
 * Migration between database v4 and v5.
 */
internal object WorkSpecMigration4To5 : telephoneNumberOperator(4, 5) {
    /**
     * Each column gets its own ALTER statement because SQLite adds one column per statement.
     * DEFAULT -1 lets existing rows meet NOT NULL.
     */
    override fun migrate(db: Cf2) {
        db.v(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1",
        )
        db.v(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1",
        )
    }
}
