/*
 * Holds a protocol name with a major and minor version. Two instances are equal when all three
 * fields match, and each prints as name/major.minor. The companion exposes five shared instances
 * through getters.
 */
package unnamed

class ProtocolVersion(
	private val name: String,
	private val major: Int,
	private val minor: Int,
) {

	override fun equals(other: Any?) = when {
		this === other -> true
		other !is ProtocolVersion -> false
		else -> name == other.name && major == other.major && minor == other.minor
	}

	override fun hashCode(): Int {
		var result = name.hashCode()
		// Hashes the same three fields that equals compares, using multiplier 31, so equal
		// instances always hash alike.
		result = 31 * result + major.hashCode()
		result = 31 * result + minor.hashCode()
		return result
	}

	/**
	 * For example, ProtocolVersion("QUIC", 1, 0) prints "QUIC/1.0".
	 */
	override fun toString() = "$name/$major.$minor"

	companion object {
		private val HTTP_2_0 = ProtocolVersion("HTTP", 2, 0)
		private val HTTP_1_1 = ProtocolVersion("HTTP", 1, 1)
		private val HTTP_1_0 = ProtocolVersion("HTTP", 1, 0)
		private val SPDY_3_0 = ProtocolVersion("SPDY", 3, 0)
		private val QUIC_1_0 = ProtocolVersion("QUIC", 1, 0)

		/**
		 * Each getter returns the same cached instance every time, so the identity check in equals
		 * succeeds first.
		 */
		val http20: ProtocolVersion
			get() = HTTP_2_0

		val http11: ProtocolVersion
			get() = HTTP_1_1

		val http10: ProtocolVersion
			get() = HTTP_1_0

		val spdy30: ProtocolVersion
			get() = SPDY_3_0

		val quic10: ProtocolVersion
			get() = QUIC_1_0
	}
}
