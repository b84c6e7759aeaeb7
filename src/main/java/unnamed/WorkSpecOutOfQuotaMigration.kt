package unnamed

/**
 * Migration from database version 11 to 12, adding the `out_of_quota_policy` column to the workspec table.
 */
object WorkSpecOutOfQuotaMigration : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column; existing rows get 0.
        db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0")
    }
}
