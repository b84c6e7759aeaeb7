/*
 * Routes the generic AppDatabase operations to two Room DAOs. Most operations pick the DAO by
 * comparing the requested entity class with GeoCenter and GeoPosition; save instead looks at the
 * runtime type of the first list element. Any other type gets an RxJava error carrying
 * DatabaseQueryException with the class name. readBatch first builds a parameterised SELECT from
 * the query parameters, then hands it to the DAO. The companion keeps one double-checked
 * singleton, built on the first getInstance call.
 */
package com.solvezo.empark.data.database.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.solvezo.empark.domain.common.exceptions.DatabaseQueryException
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Executors
import unnamed.AppDatabase
import unnamed.DatabaseErrorHandler
import unnamed.EventsFacade
import unnamed.GeoCenter
import unnamed.GeoCenterDao
import unnamed.GeoPosition
import unnamed.GeoPositionDao
import retrofit2.http.Query as QueryParam

abstract class RoomAppDatabase : RoomDatabase(), AppDatabase {

    abstract fun geoCenterDao(): GeoCenterDao

    abstract fun geoPositionDao(): GeoPositionDao

    override fun <EntityT> deleteAll(entityClass: Class<EntityT>): Completable = when (entityClass) {
        GeoCenter::class.java -> geoCenterDao().deleteAll()
        GeoPosition::class.java -> geoPositionDao().deleteAll()
        else -> Completable.error(DatabaseQueryException("${entityClass.name}"))
    }

    /**
     * Only GeoPosition rows can be deleted by id; GeoCenter and every other class get the error
     * Completable.
     */
    override fun <EntityT> deleteByIds(
        entityClass: Class<EntityT>,
        idList: List<String>,
    ): Completable = when (entityClass) {
        GeoPosition::class.java -> geoPositionDao().deleteByIds(idList)
        else -> Completable.error(DatabaseQueryException("${entityClass.name}"))
    }

    /**
     * Only GeoCenter supports deletion by managed id; GeoPosition falls into the error branch.
     */
    override fun <EntityT> deleteByManagedIds(
        entityClass: Class<EntityT>,
        managedIdList: List<String>,
    ): Completable = when (entityClass) {
        GeoCenter::class.java -> geoCenterDao().deleteByManagedIds(managedIdList)
        else -> Completable.error(DatabaseQueryException("${entityClass.name}"))
    }

    /**
     * The DAO is chosen from the first element alone, and the unchecked cast assumes every element
     * has that type. An empty list has no first element, so it returns the error Completable with
     * a null class name.
     */
    override fun <EntityT> save(entities: List<EntityT>): Completable = when (entities.firstOrNull()) {
        is GeoCenter -> geoCenterDao().insert(entities as List<GeoCenter>)
        is GeoPosition -> geoPositionDao().insert(entities as List<GeoPosition>)
        else -> Completable.error(DatabaseQueryException(entities.firstOrNull()?.javaClass?.name))
    }

    /**
     * Each table name must be the table the matching DAO reads. The when result is cast back to
     * Single<List<EntityT>> without a check.
     */
    override fun <EntityT> readBatch(
        entityClass: Class<EntityT>,
        queryParamList: List<QueryParam>,
    ): Single<List<EntityT>> = when (entityClass) {
        GeoCenter::class.java -> geoCenterDao().readBatch(buildQuery(queryParamList, "geo_centers_table"))
        GeoPosition::class.java -> geoPositionDao().readBatch(buildQuery(queryParamList, "geo_positions_table"))
        else -> Single.error<List<EntityT>>(DatabaseQueryException("${entityClass.name}"))
    } as Single<List<EntityT>>

    override fun <EntityT> readBatchByIds(
        entityClass: Class<EntityT>,
        idList: List<String>,
    ): Single<List<EntityT>> = when (entityClass) {
        GeoCenter::class.java -> geoCenterDao().readByIds(idList)
        GeoPosition::class.java -> geoPositionDao().readByIds(idList)
        else -> Single.error<List<EntityT>>(DatabaseQueryException("${entityClass.name}"))
    } as Single<List<EntityT>>

    override fun <EntityT> readBatchByManagedIds(
        entityClass: Class<EntityT>,
        managedIdList: List<String>,
    ): Single<List<EntityT>> = when (entityClass) {
        GeoCenter::class.java -> geoCenterDao().readByManagedIds(managedIdList)
        GeoPosition::class.java -> geoPositionDao().readByManagedIds(managedIdList)
        else -> Single.error<List<EntityT>>(DatabaseQueryException("${entityClass.name}"))
    } as Single<List<EntityT>>

    override fun <EntityT> count(entityClass: Class<EntityT>): Single<Long> = when (entityClass) {
        GeoCenter::class.java -> geoCenterDao().count()
        GeoPosition::class.java -> geoPositionDao().count()
        else -> Single.error(DatabaseQueryException("${entityClass.name}"))
    }

    /**
     * Example: params (status, =, "A") and (type, >, 2) on geo_positions_table give "SELECT * FROM
     * geo_positions_table WHERE status = ? AND type > ?" with bind args ["A", 2]. Values are bound
     * in list order, while column names and operator symbols go into the text. An empty list
     * yields a plain select of every row.
     */
    private fun buildQuery(queryParamList: List<QueryParam>, tableName: String): SimpleSQLiteQuery {
        var query = "SELECT * FROM $tableName"
        val values = mutableListOf<Any?>()
        // Makes the first parameter open the WHERE clause and joins every later one with AND.
        var whereUsed = false

        queryParamList.forEach { param ->
            query += if (!whereUsed) {
                whereUsed = true
                " WHERE "
            } else {
                " AND "
            }
            query += "${param.columnName} ${param.operator.symbol} ?"
            values.add(param.value)
        }

        return SimpleSQLiteQuery(query, values.toTypedArray())
    }

    companion object {

        /**
         * Volatile so a write made inside the synchronized block is seen by the unlocked fast-path
         * check in getInstance.
         */
        @Volatile private var instance: AppDatabase? = null

        /**
         * Set only by a getInstance call that finds no instance yet; calls after the database
         * exists leave these unchanged.
         */
        private var eventsFacade: EventsFacade? = null
        private var databaseErrorHandler: DatabaseErrorHandler? = null

        fun getInstance(
            context: Context,
            eventsFacade: EventsFacade,
            databaseErrorHandler: DatabaseErrorHandler,
        ): AppDatabase {
            // Unlocked fast path; once the database exists, the arguments of later calls are
            // ignored.
            if (instance != null) return instance!!

            this.eventsFacade = eventsFacade
            this.databaseErrorHandler = databaseErrorHandler

            synchronized(this) {
                // Second check under the lock, so two threads that both passed the first check
                // build only one database.
                instance?.let { return it }
                // With fallbackToDestructiveMigration, a schema version change with no migration
                // drops and recreates the tables, losing stored rows. Query callbacks run on their
                // own single-thread executor.
                instance = Room
                    .databaseBuilder(context, RoomAppDatabase::class.java, "app_database.db")
                    .setQueryCallback(QueryCallback(), Executors.newSingleThreadExecutor())
                    .fallbackToDestructiveMigration()
                    .build()
                return instance as AppDatabase
            }
        }

        private class QueryCallback : RoomDatabase.QueryCallback {

            override fun onQuery(sqlQuery: String, bindArgs: List<Any?>) {
                // Executed queries are ignored.
            }
        }
    }
}
