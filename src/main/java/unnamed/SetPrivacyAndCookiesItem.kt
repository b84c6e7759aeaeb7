/*
 * One consent choice by id, compared by value.
 */
package unnamed

class SetPrivacyAndCookiesItem(
    val id: String,
    val accepted: Boolean
){
    /**
     * Equal only when id and accepted both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetPrivacyAndCookiesItem) return false

        if (id != other.id) return false
        if (accepted != other.accepted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Mixes accepted into the id hash with multiplier 31, so equal items get identical hashes.
        result = 31 * result + accepted.hashCode()
        return result
    }

    override fun toString(): String {
        return "SetPrivacyAndCookiesItem(id=$id, accepted=$accepted)"
    }
}
