/*
 * Serializable holder for a migration cost's title, description and cost text, with equality and
 * hashing over all three fields so equal instances match in sets and maps.
 */
package unnamed

import java.io.Serializable

class SubscriptionMigrationCostInfo(
    val title: String, val description: String, val cost: String
) :
    Serializable
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is SubscriptionMigrationCostInfo) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (cost != other.cost) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = title.hashCode()
        // The standard 31-multiplier combination makes the field order part of the hash.
        result = 31 * result + description.hashCode()
        result = 31 * result + cost.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "SubscriptionMigrationCostInfoVSO(title=$title, description=$description, cost=$cost)"
    }
}
