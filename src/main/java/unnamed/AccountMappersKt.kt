/*
 * Maps between the account API models and the personal-data form model, in both directions.
 * Address, city and zip code sit nested in the API details object and flat on the form.
 */
package unnamed

import com.solvezo.empark.data.api.account.models.Account
import com.solvezo.empark.data.api.account.models.AccountDetails
import com.solvezo.empark.data.api.account.models.AccountUpdateRequest
import com.solvezo.empark.data.models.EOSKeyValueModel

fun PersonalDataModel.toAccountUpdateRequest(): AccountUpdateRequest {
    return AccountUpdateRequest(
        name = name,
        language = languageModel.value,
        country = countryModel.value,
        details = AccountDetails(
            address = address,
            city = city,
            zipCode = zipCode
        )
    )
}

/**
 * A null account gives null. The country and language strings are turned back into selectable
 * items through EOSKeyValueModel lookups. Email is read into the form, but the update request
 * above doesn't send it.
 */
fun Account?.toAccountForm(): PersonalDataModel? {
    return this?.let {
        PersonalDataModel(
            name = it.name,
            email = it.email,
            countryModel = EOSKeyValueModel.countryItemForValue(it.country),
            languageModel = EOSKeyValueModel.languageItemForValue(it.language),
            city = it.details.city,
            address = it.details.address,
            zipCode = it.details.zipCode,
        )
    }
}
