/*
 * Serializes the sealed Duration2 hierarchy by handing every operation to one lazily built
 * sealed-class serializer that knows its three subclasses.
 */
package unnamed

import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

object DateTimeUnitSerializer :
    AbstractSerializerProvider<Duration2>() {
    /**
     * The two arrays pair up by index, so DayBased uses DateTimeUnitSecondSerializer, MonthBased
     * uses MonthSerializer and TimeBased uses NanosecondsSerializer. Reordering either array
     * breaks that pairing. PUBLICATION mode may run the initializer on several threads at once,
     * but only one result is kept.
     */
    private val serializer: SealedClassSerializer<Duration2> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        SealedClassSerializer(
            "kotlinx.datetime.DateTimeUnit",
            Duration2::class,
            arrayOf(
                Duration2.DayBased::class,
                Duration2.MonthBased::class,
                Duration2.TimeBased::class,
            ),
            arrayOf(
                DateTimeUnitSecondSerializer,
                MonthSerializer,
                NanosecondsSerializer,
            ),
        )
    }
    /**
     * Decoding chooses the subclass strategy by the class name read from the input.
     */
    override fun findPolymorphicSerializerOrNull(
        decoder: StructuredDecoder,
        klassName: String?,
    ): DeserializationStrategy<Duration2>? = serializer.findPolymorphicSerializerOrNull(decoder, klassName)

    /**
     * Encoding chooses the strategy from the runtime subclass of the value.
     */
    override fun findPolymorphicSerializerOrNull(
        encoder: Encoder,
        value: Duration2,
    ): SerializationStrategy<Duration2>? = serializer.findPolymorphicSerializerOrNull(encoder, value)

    override val baseClass: KClass<Duration2>
        get() = Duration2::class
    override val descriptor: SerialDescriptor
        get() = serializer.descriptor
}
