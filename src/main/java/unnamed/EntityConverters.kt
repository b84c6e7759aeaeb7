package unnamed

import kotlinx.datetime.LocalDateTime

infix fun LocalDateTime.toDomain(context: ConverterContext): DomainValue = Converters.toDomainValue(this, context)
infix fun DomainValue.toData(context: ConverterContext): LocalDateTime = Converters.toDataValue(this, context)
