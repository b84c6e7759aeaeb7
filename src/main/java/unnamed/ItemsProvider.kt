/*
 * Exposes a list of municipal context requirement models for consumers to read.
 */
package unnamed

interface ItemsProvider {
    val items: List<MunicipalContextRequirementsModel>
}
