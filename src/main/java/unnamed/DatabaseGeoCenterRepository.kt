/*
 * Stores geo centers in the shared SQL database and wraps each query in a transaction whose
 * outcome becomes a DataResult. Every method keeps a local result that starts at a default and is
 * reassigned inside the transaction block: writes start as Success and turn to DATABASE_ERROR
 * through afterRollback. List reads start as DATABASE_ERROR and become Success once the query
 * returns. Single-row reads start as GEO_CENTER_NOT_FOUND, so a missing row and a rolled-back
 * transaction give different errors. The database itself is created lazily by DatabaseDriverBase
 * and shared across every store that extends it.
 */
package unnamed

import unnamed.ErrorType.DatabaseErrorType
import unnamed.ErrorType.GeoErrorType
import app.cash.sqldelight.ColumnAdapter
import com.google.gson.Gson
import kotlinx.serialization.json.Json

/**
 * Each public method runs its queries in one transaction and reports the outcome as DataResult
 * rather than returning rows directly.
 */
internal class DatabaseGeoCenterRepository(
    databaseDriverFactory: Provider
) : DatabaseDriverBase(databaseDriverFactory), CoreStore {

    /**
     * Read during construction, so building a repository already opens the shared database if no
     * other store has.
     */
    private val queries = database().geoCenterEntityQueries

    /**
     * Arguments are positional, so their order has to match the insert query's parameter order;
     * swapping two fields of the same type would still compile but store them in each other's
     * columns.
     */
    private fun upsert(geoCenterDBModel: GeoCenterEntity) = with(geoCenterDBModel) {
        queries.insert(
            id,
            managedId,
            type,
            name,
            country,
            currency,
            timeZone,
            ownerId,
            location,
            metadata,
            offensePaymentType
        )
    }

    override fun upsertAll(geoCenterDBModels: List<GeoCenterEntity>): DataResult<Unit> {
        var result: DataResult<Unit> = DataResult.Success(Unit)
        // All rows go in one transaction, so a rollback undoes the whole batch rather than leaving
        // part of it written.
        queries.transaction {

            afterRollback {
                result = DataResult.Failure(OperationError(DatabaseErrorType.DATABASE_ERROR))
            }

            geoCenterDBModels.forEach { upsert(it) }
        }

        return result
    }

    override fun getAll(): DataResult<List<GeoCenterEntity>> {
        var result: DataResult<List<GeoCenterEntity>> = DataResult.Failure(OperationError(DatabaseErrorType.DATABASE_ERROR))
        queries.transaction {
            val entityList = queries.getAll().executeAsList()
            result = DataResult.Success(entityList)
        }
        return result
    }

    override fun findByIds(ids: List<String>): DataResult<List<GeoCenterEntity>> {
        var result: DataResult<List<GeoCenterEntity>> = DataResult.Failure(OperationError(DatabaseErrorType.DATABASE_ERROR))
        queries.transaction {
            val centers = queries.getByIds(ids).executeAsList()
            result = DataResult.Success(centers)
        }
        return result
    }

    /**
     * An id with no row leaves the NOT_FOUND default in place; a rollback replaces it with
     * DATABASE_ERROR.
     */
    override fun getById(id: String): DataResult<GeoCenterEntity> {
        var result: DataResult<GeoCenterEntity> = DataResult.Failure(OperationError(GeoErrorType.GEO_CENTER_NOT_FOUND))
        queries.transaction {

            afterRollback {
                result = DataResult.Failure(OperationError(DatabaseErrorType.DATABASE_ERROR))
            }

            val entity = queries.getById(id).executeAsOneOrNull()
            entity?.let { result = DataResult.Success(it) }
        }
        return result
    }

    override fun findByManagedId(managedId: String): DataResult<GeoCenterEntity> {
        var result: DataResult<GeoCenterEntity> = DataResult.Failure(OperationError(GeoErrorType.GEO_CENTER_NOT_FOUND))
        queries.transaction {
            afterRollback {
                result = DataResult.Failure(OperationError(DatabaseErrorType.DATABASE_ERROR))
            }

            queries.getByManagedId(managedId).executeAsOneOrNull()?.let {
                result = DataResult.Success(it)
            }
        }
        return result
    }

    override fun findByManagedIds(managedIds: List<String>): DataResult<List<GeoCenterEntity>> {
        var result: DataResult<List<GeoCenterEntity>> = DataResult.Failure(OperationError(DatabaseErrorType.DATABASE_ERROR))
        queries.transaction {
            val centers = queries.getByManagedIds(managedIds).executeAsList()
            result = DataResult.Success(centers)
        }
        return result
    }

    override fun deleteByManagedIds(managedIds: List<String>): DataResult<Unit> {
        var result: DataResult<Unit> = DataResult.Success(Unit)
        queries.transaction {
            afterRollback {
                result = DataResult.Failure(OperationError(DatabaseErrorType.DATABASE_ERROR))
            }

            // An empty list still runs inside a transaction and reports Success.
            queries.deleteByManagedIds(managedIds)
        }

        return result
    }

    /**
     * A null owner switches to the type-only query instead of passing null into the owner filter.
     */
    override fun findByTypeAndOwner(type: String, owner: String?): DataResult<List<GeoCenterEntity>> {

        var result: DataResult<List<GeoCenterEntity>> = DataResult.Failure(OperationError(DatabaseErrorType.DATABASE_ERROR))
        queries.transaction {

            if (owner != null) {
                val centers = queries.getByTypeAndOwner(type, owner).executeAsList()
                result = DataResult.Success(centers)
            } else {
                val centers = queries.getByType(type).executeAsList()
                result = DataResult.Success(centers)
            }
        }

        return result
    }
}

// Written here, beside its first user, because a new file can not stay out of the build without the start set.
/**
 * Base of the SDK's database stores: opens the SDK database (GeoDatabase) once, on the driver that
 * the factory gives, and shares it between the stores.
 */
abstract class DatabaseDriverBase(private val databaseDriverFactory: Provider) {

    /**
     * Locks on the companion object, so threads in every subclass share one lock and one instance;
     * only the first call's factory creates the driver, and later factories are never used.
     */
    internal fun database(): GeoDatabase = synchronized(DatabaseDriverBase) {
        database ?: GeoDatabase.create(
            databaseDriverFactory.createDriver(),
            GeoCenterEntity.Adapters(
                locationAdapter = GsonAdapter(GeoPoint::class.java),
                metadataAdapter = GsonAdapter(GeoCenterMetadata::class.java),
            ),
            GeoPositionEntity.GeoPositionEntityAdapters(
                geoInfoAdapter = object : ColumnAdapter<GeoInfo, String> {
                    // The shared Json ignores unknown keys, so stored text carrying extra fields
                    // still decodes.
                    override fun decode(databaseValue: String) = json.decodeFromString(GeoInfo.serializer(), databaseValue)
                    override fun encode(value: GeoInfo) = json.encodeToString(GeoInfo.serializer(), value)
                },
                messageAdapter = object : ColumnAdapter<GeoPositionMessage, String> {
                    override fun decode(databaseValue: String) = json.decodeFromString(GeoPositionMessage.serializer(), databaseValue)
                    override fun encode(value: GeoPositionMessage) = json.encodeToString(GeoPositionMessage.serializer(), value)
                },
                orderIndexAdapter = object : ColumnAdapter<Int, Long> {
                    // toInt keeps only the low 32 bits, so a stored value above Int.MAX_VALUE
                    // comes back changed, for example 2147483648 decodes to -2147483648.
                    override fun decode(databaseValue: Long) = databaseValue.toInt()
                    override fun encode(value: Int) = value.toLong()
                },
            ),
        ).also { database = it }
    }

    /** Stores a plain model as its JSON text. */
    private class GsonAdapter<T : Any>(private val type: Class<T>) : ColumnAdapter<T, String> {
        /**
         * Gson builds the object from the stored JSON text using the class given at construction,
         * with no Kotlin serializer involved.
         */
        override fun decode(databaseValue: String): T = gson.fromJson(databaseValue, type)
        override fun encode(value: T): String = gson.toJson(value)
    }

    private companion object {
        /**
         * Stays null until the first database() call and is never reset afterwards.
         */
        private var database: GeoDatabase? = null
        private val gson = Gson()
        private val json = Json { ignoreUnknownKeys = true }
    }
}
