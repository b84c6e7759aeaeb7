/*
 * Stores SystemIdInfo records keyed by work spec id and generation. removeSystemIdInfo and
 * getSystemIdInfo unpack a WorkGenerationalId and delegate to the methods taking an id and a
 * generation.
 */
package unnamed

interface SystemIdInfoStore {
    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo)
    fun removeSystemIdInfoById(workSpecId: String, generation: Int)
    fun removeAllByWorkSpecId(workSpecId: String)

    fun removeSystemIdInfo(id: WorkGenerationalId) =
        removeSystemIdInfoById(id.workSpecId, id.generation)

    fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? =
        findSystemIdInfo(id.workSpecId, id.generation)

    fun findSystemIdInfo(workSpecId: String, generation: Int): SystemIdInfo?
    fun getWorkSpecIds(): List<String>
}
