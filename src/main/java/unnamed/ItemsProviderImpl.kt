package unnamed

/**
 * The municipal contexts that have requirements of their own. No context of this build has any, so
 * the list is empty and every lookup finds none.
 */
class ItemsProviderImpl : ItemsProvider {
    override val items: List<MunicipalContextRequirementsModel> = emptyList()
}
