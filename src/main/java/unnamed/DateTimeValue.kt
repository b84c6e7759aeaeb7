package unnamed

// The wrapper of a java.time.LocalDateTime that DateTimeExtensions converts: kotlinx-datetime's LocalDateTime.
typealias DateTimeValue = kotlinx.datetime.LocalDateTime
