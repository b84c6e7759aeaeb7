/*
 * A FormatBuilder listener whose default methods turn each appended format or field into a
 * structure handed to setStructure, so implementers supply only setStructure.
 */
package unnamed

interface PaddingAwareTarget : FormatBuilder.Listener {
    fun setStructure(structure: ResultSource<in Structure>)

    override fun appendFormat(format: Format<FormattedValue>) {
        // Formats that are not StructuredFormat are dropped without calling setStructure.
        if (format is StructuredFormat) {
            setStructure(format.structure)
        }
    }

    // Wrapped in a flagged structure, unlike the other fields.
    override fun appendMajorField(padding: PaddingMode) {
        setStructure(FlaggedStructure(FieldStructure(MajorFieldDirective(padding)), true))
    }

    override fun appendMiddleField(padding: PaddingMode) {
        setStructure(FieldStructure(MiddleFieldDirective(padding)))
    }

    override fun appendMinorField(padding: PaddingMode) {
        setStructure(FieldStructure(MinorFieldDirective(padding)))
    }
}
