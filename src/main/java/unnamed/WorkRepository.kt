/*
 * Reads the tags for a work spec id and enqueues work by name.
 */
package unnamed

interface WorkRepository {
    fun getWorkTags(workSpecId: String): List<String>
    fun enqueueWork(workName: WorkName)
}
