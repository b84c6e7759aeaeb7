/*
 * Loads, saves and displays a user's personal data and last login for an attached view. attachView
 * must run first, since it stores the view and creates the disposable container. Stream failures
 * go to onError, which shows a generic error, while failed Resource results show a message built
 * by the error formatter.
 */
package unnamed

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse

class PersonalDataPresenterImpl(
    private val interactor: PersonalDataApi,
    private val errorMapper: ErrorMessageFormatter
) : PersonalDataPresenter {

    private var view: PersonalDataView? = null
    private var disposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the view is not a PersonalDataView.
        this.view = view as PersonalDataView
        this.disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        RxUtils.disposeSafely(disposables)
        // Setting both to null makes later view calls and new subscriptions no-ops through the
        // safe calls.
        disposables = null
        view = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun loadPersonalData() {
        view?.showLoading()
        disposables?.subscribeSafely(
            interactor.getPersonalData(),
            ::handleGetPersonalDataResult,
            ::onError
        )
    }

    private fun handleGetPersonalDataResult(result: Resource<PersonalDataModel>) {
        if (result.isSuccess) {
            showPersonalData(result.data)
            // Only a successful load chains the user-info request; the loading indicator stays
            // visible until handleUserInfoResult hides it.
            loadUserInfo()
        } else {
            view?.hideLoading()
            view?.showError(errorMapper.formatError(result.error))
        }
    }

    private fun showPersonalData(personalData: PersonalDataModel?) {
        personalData?.let {
            view?.showPersonalData(it)
        }
    }

    override fun updatePersonalData(resourcesContext: Context, personalData: PersonalDataModel) {
        view?.showLoading()
        disposables?.subscribeSafely(
            interactor.savePersonalData(personalData),
            ::handleUpdatePersonalDataResult,
            ::onError
        )
    }

    private fun handleUpdatePersonalDataResult(result: Resource<*>) {
        view?.hideLoading()
        if (result.isSuccess) {
            view?.onPersonalDataSaved()
        } else {
            view?.showError(errorMapper.formatError(result.error))
        }
    }

    /**
     * Passed straight to the interactor without touching the view or the disposables.
     */
    override fun updateInputAttributes(changedInputAttributes: Map<FormFieldLabel, String>) {
        interactor.updateAttributes(changedInputAttributes)
    }

    fun loadUserInfo() {
        disposables?.subscribeSafely(
            interactor.userInfo(), ::handleUserInfoResult, ::onError
        )
    }

    private fun handleUserInfoResult(result: Resource<IamUserInfoResponse>) {
        view?.hideLoading()
        if (result.isSuccess) {
            result.data?.let {
                val lastLoginDate = DateTimeFormats.DateParser
                    .parseZonedDateTime(it.lastLogin)
                val formattedLastLogin = DateTimeFormats.DateTextFormatter
                    .formatZonedDateTime(lastLoginDate)
                view?.showLastLogin(formattedLastLogin)
            }
        } else {
            // A failed user-info request hides the last login instead of showing an error; a
            // success with null data shows nothing.
            view?.hideLastLogin()
        }
    }
}
