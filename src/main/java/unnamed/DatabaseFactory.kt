package unnamed

internal class DatabaseFactory : Provider {
    override fun getBounds(): SqlDriver {
        // Changing the file name opens a new, empty database rather than the existing one.
        return AndroidSqliteDriver(
            FontCatalog.schema,
            Provider1.Companion.getContext(),
            "TelparkSdk.db"
        )
    }
}
