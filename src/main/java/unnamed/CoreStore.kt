/*
 * Reads, writes and deletes geo center entities in a local store, found by id, managed id or type
 * and owner; each call reports its outcome as a DataResult rather than a bare value.
 */
package unnamed

/**
 * Local store of geo centers; DatabaseGeoCenterRepository keeps them in the SDK database.
 */
internal interface CoreStore {
    fun upsertAll(geoCenterDBModels: List<GeoCenterEntity>): DataResult<Unit>

    fun getAll(): DataResult<List<GeoCenterEntity>>

    fun findByIds(ids: List<String>): DataResult<List<GeoCenterEntity>>

    fun getById(id: String): DataResult<GeoCenterEntity>

    fun findByManagedId(managedId: String): DataResult<GeoCenterEntity>

    fun findByManagedIds(managedIds: List<String>): DataResult<List<GeoCenterEntity>>

    fun deleteByManagedIds(managedIds: List<String>): DataResult<Unit>

    fun findByTypeAndOwner(type: String, owner: String?): DataResult<List<GeoCenterEntity>>
}
