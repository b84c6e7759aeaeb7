/*
 * Adapts a multi-format provider into a FormatBase that converts TimeOfDay values through an
 * IntermediateValue. build lets a caller fill a fresh StructureBuilder, whose setStructure adds
 * each given structure to its FormatBuilder2, and wraps the built format.
 */
package unnamed

class StructureFormat(actualFormat: MultiFormatProvider<in FormatContent>) :
    FormatBase<TimeOfDay, IntermediateValue>() {
    /**
     * An unchecked cast narrows the in-projected provider to the base's format type.
     */
    override val format: MultiFormatProvider<FormatContent> =
        actualFormat as MultiFormatProvider<FormatContent>

    override fun createIntermediate(): IntermediateValue =
        IntermediateFactory.create()

    override fun toIntermediate(value: TimeOfDay): IntermediateValue {
        val intermediate = IntermediateValue()
        intermediate.populateFrom(value)
        return intermediate
    }

    override fun fromIntermediate(intermediate: IntermediateValue): TimeOfDay = intermediate.toTimeOfDay()

    companion object {
        fun build(block: (FormatBuilder.TimeFormatBuilder) -> Unit): StructureFormat {
            val builder = StructureBuilder(FormatBuilder2())
            block(builder)
            return StructureFormat(builder.buildFormat())
        }
    }

    private class StructureBuilder(override val builder: FormatBuilder2<FormatContent>) : StructureBuilderSpec<FormatContent, StructureBuilder>, StructureConfigurable {
        /**
         * Nested builders start from an empty FormatBuilder2, not a copy of this one.
         */
        override fun newBuilder(): StructureBuilder = StructureBuilder(FormatBuilder2())

        override fun setStructure(structure: ResultSource<in FormatContent>) {
            builder.addFormat(structure)
        }
    }
}
