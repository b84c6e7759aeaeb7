package unnamed

import kotlin.reflect.KClass

/**
 * Returns GeoDatabaseImpl.Schema; the receiver only scopes this call to FontCatalog.
 */
fun KClass<FontCatalog>.createSchema(): DatabaseSchema<ValueHolder.Value<Unit>> {
    return GeoDatabaseImpl.Schema
}

fun KClass<FontCatalog>.createDatabase(
    driver: SqlDriver,
    GeoCenterEntityAdapter: GeoCenterEntity.Adapters,
    GeoPositionEntityAdapter: GeoPositionEntity.GeoPositionEntityAdapters
): FontCatalog {
    return GeoDatabaseImpl(driver, GeoCenterEntityAdapter, GeoPositionEntityAdapter)
}
