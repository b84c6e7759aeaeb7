/*
 * Keyed subtype whose companion Keys supplies the key name typeName through a getter.
 */
package unnamed

interface TypeKeyed : Keyed {
    companion object Keys {
        val typeName: String
            get() = "type"
    }
}
