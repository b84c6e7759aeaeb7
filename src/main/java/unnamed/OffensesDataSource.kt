package unnamed

interface OffensesDataSource {
    fun getById(offenseId: String): AsyncSource<Resource<OffenseDetail>>
    /**
     * This is a member extension, so it can only be called within the scope of an implementation.
     */
    fun OffenseRecord.toOffenseDetail(): OffenseDetail
}
