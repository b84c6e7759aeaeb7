/*
 * Lets a modifier element turn a parent-data value into a new one, given a Density.
 */
package unnamed

interface ParentDataModifier : Modifier.Element {
    fun Density.modifyParentData(parentData: Any?): Any?
}
