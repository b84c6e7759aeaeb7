/*
 * An item that maps incoming parent data to new parent data, with Density in scope.
 */
package unnamed

interface ParentDataModifier2 : BaseItem {
    fun Density.modifyParentData(parentData: Any?): Any?
}
