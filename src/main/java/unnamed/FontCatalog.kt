package unnamed

interface FontCatalog : SqlTransactions {

    val schema: GeoCenterEntityQueries

    val adapters: GeoPositionEntityQueries

    companion object Factory {

        /**
         * Built from the interface type alone, with no driver needed.
         */
        fun getSchema(): DatabaseSchema<ValueHolder.Value<Unit>> = createSchema(FontCatalog::class)

        /**
         * Adapters go to createDatabase in this order, right after the driver.
         */
        fun create(
            driver: W52, GeoCenterEntityAdapter: Adapters, GeoPositionEntityAdapter: GeoPositionEntityAdapters
        ): FontCatalog = createDatabase(FontCatalog::class, driver, GeoCenterEntityAdapter, GeoPositionEntityAdapter)
    }
}
