/*
 * UI model for one subscription plan, compared, hashed and printed by hand over its id, name,
 * description and price.
 */
package unnamed

public class SubscriptionPlanViewModel(
    public val id: String,
    public val name: String,
    public val description: String,
    public val price: SubscriptionPlanPrice,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionPlanViewModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (price != other.price) return false

        return true
    }

    /**
     * The hash starts from id and folds in name, description and price with result = 31 * result +
     * field, so equal plans always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionPlanViewModel(id=$id, name=$name, description=$description, price=$price)"
    }

}
