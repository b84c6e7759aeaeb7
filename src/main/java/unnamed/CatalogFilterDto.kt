package unnamed

/**
 * A filter of the catalog as the API lists it: a yes/no toggle or a list of options.
 */
sealed class CatalogFilterDto {
    data class Toggle(val id: String, val value: Boolean, val title: String) : CatalogFilterDto()

    data class Options(val id: String, val options: List<SearchFilterChoice>, val title: String) : CatalogFilterDto()
}
