package unnamed

/**
 * Local store of geo centers; DatabaseGeoCenterRepository keeps them in the SDK database.
 */
internal interface CoreStore {
    fun upsertAll(geoCenterDBModels: List<GeoCenterEntity>): ApiResponse2<Unit>

    fun getAll(): ApiResponse2<List<GeoCenterEntity>>

    fun findByIds(ids: List<String>): ApiResponse2<List<GeoCenterEntity>>

    fun getById(id: String): ApiResponse2<GeoCenterEntity>

    fun findByManagedId(managedId: String): ApiResponse2<GeoCenterEntity>

    fun findByManagedIds(managedIds: List<String>): ApiResponse2<List<GeoCenterEntity>>

    fun deleteByManagedIds(managedIds: List<String>): ApiResponse2<Unit>

    fun findByTypeAndOwner(type: String, owner: String?): ApiResponse2<List<GeoCenterEntity>>
}
