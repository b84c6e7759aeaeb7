package unnamed

import com.solvezo.empark.data.models.EOSKeyValueModel

import java.io.Serializable

/**
 * Contains all personal data provided by de definitive user.
 */
data class PersonalDataModel(
    /**
     * User name.
     */
    var name: String,

    /**
     * User email.
     */
    var email: String,

    /**
     * Contains the country code and name.
     */
    var countryModel: EOSKeyValueModel,

    /**Contains the language code and name.*/
    var languageModel: EOSKeyValueModel,

    /**
     * User city.
     */
    var city: String,

    /**
     * User address.
     */
    var address: String,

    /**
     * User zip code .
     */
    var zipCode: String
) : Serializable
