/*
 * Exposes the COMES_FROM key through the companion named RelationKeyValue.
 */
package unnamed

interface RelationKeys {
    companion object RelationKeyValue {
        val COMES_FROM: String
            get() = "comes_from"
    }
}
