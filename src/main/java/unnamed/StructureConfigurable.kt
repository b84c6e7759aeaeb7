/*
 * Lets a time format builder record each padding or spacing setting by wrapping it and passing it
 * to setStructure, which implementers provide.
 */
package unnamed

interface StructureConfigurable : TimeFormatBuilder {
    fun setStructure(structure: StructureConsumer<FormatContent>)

    override fun applyInsetPadding(padding: Padding) {
        setStructure(Wrapper(PaddingSpec(padding)))
    }

    override fun applyOuterPadding(padding: Padding) {
        setStructure(Wrapper(PaddingItem2(padding)))
    }

    override fun applyBlockPadding(padding: Padding) {
        setStructure(Wrapper(BlockPaddingSpec(padding)))
    }

    override fun applySpacing(space: Int, duration: Int) {
        setStructure(Wrapper(DigitPadding(space, duration)))
    }

    /**
     * A format that is not a StructureFormat is skipped without error, and setStructure is not
     * called.
     */
    override fun applyFormatStructure(format: Format<TimeOfDay>) {
        if (format is StructureFormat) {
            setStructure(format.structure())
        }
    }
}
