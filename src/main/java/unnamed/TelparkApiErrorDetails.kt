/*
 * Holds an API error payload and turns it to and from kotlinx.serialization formats by hand. The
 * payload has four optional strings and an optional list of per-parameter errors. Each serializer
 * object builds a descriptor of element names and indexes. Its serialize opens a structure and
 * calls the companion write, which emits elements by index. Its deserialize reads elements either
 * in order or by index, records in a bit mask which ones arrived, and passes the mask to the
 * marker constructor. Element indexes must match across descriptor, write, deserialize and the
 * serializers array.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "DEPRECATION", "DEPRECATION_ERROR", "INAPPLICABLE_JVM_FIELD")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
package unnamed

import kotlin.jvm.JvmField
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.nullable
import kotlin.jvm.JvmStatic

/**
 * The property order here fixes element indexes 0 to 4, which every index-based call below relies
 * on.
 */
@Serializable(with = TelparkApiErrorDetails.TelparkApiErrorDetailsSerializer::class)
public class TelparkApiErrorDetails(
    public val type: String? = null,
    private val title: String? = null,
    private val detail: String? = null,
    public val userMessage: String? = null,
    public val invalidParams: List<InvalidParam>? = null
) : ErrorDetails {

    // Used by the serializer: a field whose bit is not set in seen stays null
    public constructor(
        seen: Int,
        type: String?,
        title: String?,
        detail: String?,
        userMessage: String?,
        invalidParams: List<InvalidParam>?,
        serializationConstructorMarker: SerializationConstructorMarker?
    ) : this(
        if ((seen and 0x1) == 0) null else type,
        if ((seen and 0x2) == 0) null else title,
        if ((seen and 0x4) == 0) null else detail,
        if ((seen and 0x8) == 0) null else userMessage,
        if ((seen and 0x10) == 0) null else invalidParams
    )

    public companion object {
        // Indexed by element position. Only slot 4, the list, needs a composite serializer, so the
        // string slots stay null and only slot 4 is ever read. The unchecked cast lets the typed
        // list serializer sit in an Any-typed array.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        private val serializers: Array<KSerializer<Any>?> = arrayOf(
            null,
            null,
            null,
            null,
            ArrayListSerializer(InvalidParam.InvalidParamSerializer) as KSerializer<Any>
        )

        @JvmStatic
        public fun write(self: TelparkApiErrorDetails, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // An element is written when it is non-null or when the format asks for defaults too.
            // With default settings a null field is left out of the output, and decoding later
            // restores it as null.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.type != null) output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, self.type)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.title != null) output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, self.title)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.detail != null) output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, self.detail)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.userMessage != null) output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.userMessage)
            // The list is encoded through the nested record's serializer; slot 4 is the only
            // non-null entry, so the !! holds.
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.invalidParams != null) output.encodeNullableSerializableElement(serialDesc, 4, serializers[4]!!, self.invalidParams)
        }
    }

    /**
     * Describes one rejected parameter. Unlike the outer fields, all three strings are required.
     */
    @Serializable(with = InvalidParam.InvalidParamSerializer::class)
    public class InvalidParam(
        private val name: String,
        private val reason: String,
        public val userMessage: String
    ) {

        // Used by the serializer: all three fields are required
        public constructor(
            seen: Int,
            name: String?,
            reason: String?,
            userMessage: String?,
            serializationConstructorMarker: SerializationConstructorMarker?
        ) : this(
            kotlin.run {
                // 0x7 has the low three bits set. If any field is absent, for example seen = 0x5
                // with reason missing, this throws a missing-field exception for the absent
                // element.
                if (0x7 != (seen and 0x7)) {
                    throwMissingFieldException(seen, 0x7, InvalidParam.InvalidParamSerializer.descriptor)
                }
                // The check sits inside the first argument, and arguments run left to right, so it
                // fires before any !! could throw a bare null-pointer error.
                name!!
            },
            reason!!,
            userMessage!!
        )

        public companion object {

            @JvmStatic
            public fun write(self: InvalidParam, output: CompositeEncoder, serialDesc: SerialDescriptor) {
                // Written unconditionally and in index order, because every element is required
                // and none has a default.
                output.encodeStringElement(serialDesc, 0, self.name)
                output.encodeStringElement(serialDesc, 1, self.reason)
                output.encodeStringElement(serialDesc, 2, self.userMessage)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality covers all three fields, including the private name and reason.
            if (other !is InvalidParam) return false
            val ni = other
            if (name != ni.name) return false
            if (reason != ni.reason) return false
            if (userMessage != ni.userMessage) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the same three fields that equals compares, using a multiplier of 31, so
            // equal records get equal hashes.
            var result = name.hashCode()
            result = 31 * result + reason.hashCode()
            result = 31 * result + userMessage.hashCode()
            return result
        }

        override fun toString(): String =
            "InvalidParam(name=$name, reason=$reason, userMessage=$userMessage)"

        /**
         * The outer list serializer in slot 4 and the class annotation both use this single
         * instance.
         */
        public object InvalidParamSerializer : GeneratedSerializer<InvalidParam> {
            override val descriptor: SerialDescriptor

            init {
                // The count 3 must equal the number of addElement calls that follow.
                val kc = PluginGeneratedSerialDescriptor(
                    "com.solvezo.telparkSdk.data.api.common.errors.TelparkApiErrorDetails.InvalidParam",
                    InvalidParamSerializer,
                    3
                )
                // false marks each element as required, so a format can report it as missing
                // instead of defaulting it.
                kc.addElement("name", false)
                kc.addElement("reason", false)
                kc.addElement("userMessage", false)
                descriptor = kc
            }

            override fun serialize(encoder: Encoder, value: InvalidParam) {
                // write must run between beginStructure and endStructure so the elements land
                // inside this object's structure.
                val output = encoder.beginStructure(descriptor)
                write(value, output, descriptor)
                output.endStructure(descriptor)
            }

            override fun deserialize(decoder: Decoder): InvalidParam {
                val input = decoder.beginStructure(descriptor)
                var name: String? = null
                var reason: String? = null
                var userMessage: String? = null
                var seen: Int
                // Formats that promise every element in declaration order take this branch, so all
                // three bits are set at once.
                if (input.decodeSequentially()) {
                    name = input.decodeStringElement(descriptor, 0)
                    reason = input.decodeStringElement(descriptor, 1)
                    userMessage = input.decodeStringElement(descriptor, 2)
                    seen = 0x7
                } else {
                    // Otherwise elements may come in any order, and each index read sets its own
                    // bit.
                    seen = 0x0
                    var reading = true
                    while (reading) {
                        val index = input.decodeElementIndex(descriptor)
                        // -1 ends the structure. An index outside 0..2 is rejected rather than
                        // skipped.
                        when (index) {
                            -1 -> reading = false
                            0 -> {
                                name = input.decodeStringElement(descriptor, 0)
                                // A repeated key overwrites the earlier value; the bit simply
                                // stays set.
                                seen = seen or 0x1
                            }
                            1 -> {
                                reason = input.decodeStringElement(descriptor, 1)
                                seen = seen or 0x2
                            }
                            2 -> {
                                userMessage = input.decodeStringElement(descriptor, 2)
                                seen = seen or 0x4
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // The structure is closed before construction; the required-field check then runs
                // in the marker constructor.
                input.endStructure(descriptor)
                return InvalidParam(seen = seen, name = name, reason = reason, userMessage = userMessage, serializationConstructorMarker = null)
            }

            /**
             * Per-index serializers are plain non-null strings, matching the three required
             * elements.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                StringSerializer,
                StringSerializer,
                StringSerializer
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelparkApiErrorDetails) return false
        val ni = other
        if (type != ni.type) return false
        if (title != ni.title) return false
        if (detail != ni.detail) return false
        if (userMessage != ni.userMessage) return false
        // The list is compared with List equality, which checks elements in order through the
        // nested equals.
        if (invalidParams != ni.invalidParams) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so details with every field null hash to 0 (31*0+0 at each
        // step).
        var result = type?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (detail?.hashCode() ?: 0)
        result = 31 * result + (userMessage?.hashCode() ?: 0)
        result = 31 * result + (invalidParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TelparkApiErrorDetails(type=$type, title=$title, detail=$detail, userMessage=$userMessage, invalidParams=$invalidParams)"

    public object TelparkApiErrorDetailsSerializer : GeneratedSerializer<TelparkApiErrorDetails> {
        override val descriptor: SerialDescriptor

        init {
            // The count 5 must equal the number of addElement calls below.
            val kc = PluginGeneratedSerialDescriptor(
                "com.solvezo.telparkSdk.data.api.common.errors.TelparkApiErrorDetails",
                TelparkApiErrorDetailsSerializer,
                5
            )
            // true marks every element optional, matching the null defaults, so input may omit any
            // key.
            kc.addElement("type", true)
            kc.addElement("title", true)
            kc.addElement("detail", true)
            kc.addElement("userMessage", true)
            kc.addElement("invalidParams", true)
            descriptor = kc
        }

        override fun serialize(encoder: Encoder, value: TelparkApiErrorDetails) {
            val output = encoder.beginStructure(descriptor)
            write(value, output, descriptor)
            output.endStructure(descriptor)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): TelparkApiErrorDetails {
            // Local copy of the companion array; only slot 4 is read below.
            val serializers = serializers
            val input = decoder.beginStructure(descriptor)
            var type: String? = null
            var title: String? = null
            var detail: String? = null
            var userMessage: String? = null
            var invalidParams: List<InvalidParam>? = null
            var seen: Int
            if (input.decodeSequentially()) {
                type = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
                title = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
                detail = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
                userMessage = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                invalidParams = input.decodeNullableSerializableElement(descriptor, 4, serializers[4]!!, null) as List<InvalidParam>?
                seen = 0x1F
            } else {
                // Each index read sets its own bit: 0x1 for type through 0x10 for invalidParams.
                seen = 0x0
                var reading = true
                while (reading) {
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            // The value decoded so far is passed as the previous value; a later
                            // occurrence of the same key replaces it.
                            type = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, type)
                            seen = seen or 0x1
                        }
                        1 -> {
                            title = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, title)
                            seen = seen or 0x2
                        }
                        2 -> {
                            detail = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, detail)
                            seen = seen or 0x4
                        }
                        3 -> {
                            userMessage = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, userMessage)
                            seen = seen or 0x8
                        }
                        4 -> {
                            // The cast restores the list type lost by storing the serializer in an
                            // Any-typed array.
                            invalidParams = input.decodeNullableSerializableElement(descriptor, 4, serializers[4]!!, invalidParams) as List<InvalidParam>?
                            seen = seen or 0x10
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(descriptor)
            // Fields whose bit is clear come out null, the same as the declared defaults, so no
            // field is ever required here.
            return TelparkApiErrorDetails(seen = seen, type = type, title = title, detail = detail, userMessage = userMessage, invalidParams = invalidParams, serializationConstructorMarker = null)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Every element is wrapped as nullable because each property may be null. Slot 4
            // reuses the list serializer from the companion array.
            val serializers = serializers
            return arrayOf(
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                serializers[4]!!.nullable
            )
        }
    }
}
