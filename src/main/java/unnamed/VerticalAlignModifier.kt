/*
 * Reuses the incoming OS1 parent data, or creates one, and updates it from vertical.
 */
package unnamed

class VerticalAlignModifier(var vertical: D5.c) : M61.c(), Fr1 {
    override fun CW.r(parentData: Any?): OS1 {
        return (parentData as? OS1 ?: OS1()).apply {
            e(fN.a.b(vertical))
        }
    }
}
