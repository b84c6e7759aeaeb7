/*
 * Gson-mapped, serializable pair of a context token and a resource client type, with value
 * equality over both fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MunicipalContextRequirementsModel : Serializable {
    /**
     * Both fields are lateinit. Reading either one before Gson or a caller sets it throws
     * UninitializedPropertyAccessException, and that includes calls to equals, hashCode and
     * toString.
     */
    @SerializedName("context_token")
    lateinit var contextToken: String

    @SerializedName("resource_identifier")
    lateinit var resource: ClientType

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MunicipalContextRequirementsModel) {
            return false
        }

        if (contextToken != other.contextToken) {
            return false
        }
        if (resource != other.resource) {
            return false
        }

        return true
    }

    /**
     * Combines the same two fields that equals compares, using the 31 multiplier, so equal models
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = contextToken.hashCode()
        result = 31 * result + resource.hashCode()
        return result
    }

    override fun toString(): String {
        return "MunicipalContextRequirementsModel(contextToken=$contextToken, resource=$resource)"
    }
}
