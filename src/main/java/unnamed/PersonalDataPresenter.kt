package unnamed

import android.content.Context

/**
 * The personal data screen's presenter: loads the form, saves it, and reports the changed fields.
 */
interface PersonalDataPresenter : BasePresenterContract {
    fun loadPersonalData()
    fun updatePersonalData(resourcesContext: Context, personalData: PersonalDataModel)
    fun updateInputAttributes(changedInputAttributes: Map<FormFieldLabel, String>)
}
