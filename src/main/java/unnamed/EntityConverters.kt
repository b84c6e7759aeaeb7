package unnamed

infix fun DateTimeValue.toDomain(context: ConverterContext): DomainValue = Converters.toDomainValue(this, context)
infix fun DomainValue.toData(context: ConverterContext): DateTimeValue = Converters.toDataValue(this, context)
