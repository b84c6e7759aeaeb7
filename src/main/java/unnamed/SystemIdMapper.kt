/*
 * Builds a SystemIdInfo from a generational work id's spec id and generation, plus a system id.
 */
package unnamed

fun toSystemIdInfo(generationalId: WorkGenerationalId, systemId: Int): SystemIdInfo {
    return SystemIdInfo(generationalId.workSpecId, generationalId.generation, systemId)
}
