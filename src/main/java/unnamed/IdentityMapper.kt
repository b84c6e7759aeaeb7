package unnamed

/**
 * Converts Bip&Drive OBEs to the serializable record that travels between screens, and back.
 */
object IdentityMapper {
    fun toIdentifiedRecord(identity: DriveIdentity): IdentifiedRecord =
        IdentifiedRecord(identity.id, identity.creationDate)

    fun toDriveIdentity(record: IdentifiedRecord): DriveIdentity =
        DriveIdentity(record.id, record.creationDate)
}
