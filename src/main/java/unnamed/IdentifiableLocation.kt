package unnamed

/**
 * Marks entities that have an identifier and coordinates.
 */
interface IdentifiableLocation {
    /**
     * Both members are non-null, so every implementation must supply them.
     */
    val identifier: String
    val coordinates: Coordinates
}
