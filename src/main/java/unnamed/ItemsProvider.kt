package unnamed

internal interface ItemsProvider {
    /**
     * Supplies the municipal context requirements as a read-only list.
     */
    val items: List<MunicipalContextRequirements>
}
