/*
 * Wraps a string label in an inline class; the private constructor limits instances to the three
 * companion constants.
 */
package unnamed

@JvmInline
internal value class EditLabel private constructor(val value: String) {

    override fun toString(): String = value

    companion object {
        val PrimaryNotEditable = EditLabel("PrimaryNotEditable")
        val PrimaryEditable = EditLabel("PrimaryEditable")
        val SecondaryEditable = EditLabel("SecondaryEditable")
    }
}
