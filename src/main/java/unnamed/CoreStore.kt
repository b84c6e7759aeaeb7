package unnamed

/**
 * Local store of geo centers; DatabaseGeoCenterRepository keeps them in the SDK database.
 */
internal interface CoreStore {
    fun upsertAll(geoCenterDBModels: List<GeoCenterEntity>): Result2<Unit>

    fun getAll(): Result2<List<GeoCenterEntity>>

    fun findByIds(ids: List<String>): Result2<List<GeoCenterEntity>>

    fun getById(id: String): Result2<GeoCenterEntity>

    fun findByManagedId(managedId: String): Result2<GeoCenterEntity>

    fun findByManagedIds(managedIds: List<String>): Result2<List<GeoCenterEntity>>

    fun deleteByManagedIds(managedIds: List<String>): Result2<Unit>

    fun findByTypeAndOwner(type: String, owner: String?): Result2<List<GeoCenterEntity>>
}
