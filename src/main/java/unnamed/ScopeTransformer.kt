/*
 * Single-method interface that turns a PlaceableFactory receiver into a Placeable2.
 */
package unnamed

public fun interface ScopeTransformer {

    public fun PlaceableFactory.transform(): Placeable2
}
