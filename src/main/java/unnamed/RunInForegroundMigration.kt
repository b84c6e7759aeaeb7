package unnamed

/**
 * Schema change from version 8 to 9: adds the `run_in_foreground` flag column to the workspec table.
 */
object RunInForegroundMigration : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column; existing rows get 0.
        db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
    }
}
