package unnamed

data class Plate2(val id: String, val type: PlateType2) {
    /**
     * Replaces the data-class default, so output reads Plate rather than Plate2.
     */
    override fun toString(): String = "Plate(id=$id, type=$type)"
}
