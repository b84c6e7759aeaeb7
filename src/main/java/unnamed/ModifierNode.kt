/*
 * Holds a ScopeTransformer and supplies itself as parent data from r.
 */
package unnamed

class ModifierNode(
    val measurePolicy: ScopeTransformer
) : Er1 {
    override fun CW.r(parentData: Any?) = this@ModifierNode
}
