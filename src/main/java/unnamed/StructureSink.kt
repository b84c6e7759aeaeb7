/*
 * Turns each DateFormatBuilder call into a format structure and passes it to emitStructure, the
 * one abstract member declared here. Every padding, names or indent setting is wrapped in a
 * BasicFormatStructure, while applyFormat reuses the structure an existing FormatWrapper already
 * carries.
 */
package unnamed

internal interface StructureSink : DateFormatBuilder {
    fun emitStructure(structure: ResultSource<in MonthName>)

    override fun applyFormat(format: DateFormatter<DateWrapper>) {
        // A format that is not a FormatWrapper emits nothing at all.
        if(format is FormatWrapper) emitStructure(format.d())
    }
    override fun applyPadding(padding: FormatReference) {
        emitStructure(BasicFormatStructure(PaddingItem(padding)))
    }
    override fun applyNames(names: Names) {
        emitStructure(BasicFormatStructure(NamesModifier(names)))
    }
    override fun applyNameList(names: MonthNames) {
        emitStructure(BasicFormatStructure(MonthNameDescriptor(names)))
    }
    override fun applyInnerPadding(padding: FormatReference) {
        emitStructure(BasicFormatStructure(InnerPaddingModifier(padding)))
    }
    override fun applyPaddingDefault(padding: FormatReference) {
        emitStructure(BasicFormatStructure(PaddedYearField(padding)))
    }
    override fun applyIndent(i: Int) {
        emitStructure(BasicFormatStructure(IndentModifier(i)))
    }
}
