/*
 * Drives a vehicle form screen. Most actions show loading, subscribe to an interactor stream
 * through the current CompositeDisposable, and pass the result to handleActionResult. That method
 * reports an action event, then either finishes the screen or shows a formatted error. The
 * disposable bag is created in attachView and nulled in onDestroy, so actions called outside that
 * window start no subscription. Stream errors go to onError, which hides loading and shows a
 * generic error. onClose fills the plate-type picker from the supported countries plus a GENERIC
 * choice.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent.Choice
import io.reactivex.disposables.CompositeDisposable

class VehicleFormPresenter(
        private val interactor: VehicleActions,
        private val eventsFacade: EventsFacade,
        private val stringsManager: LocalizedResources,
        private val errorMapper: ErrorMessageFormatter,
        private val emmaFacade: AnalyticsTracker) : VehicleFormPresenterContract {

    private var view: VehicleFormView? = null
    /**
     * Null before attachView and after onDestroy. Every subscribe call is guarded by let, so none
     * happens then.
     */
    private var disposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        this.view = view as VehicleFormView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        // Disposes in-flight subscriptions first, so their callbacks stop once the screen is
        // destroyed.
        disposables?.let { RxUtils.disposeSafely(it) }
        disposables = null
        view = null
    }

    override fun onError(throwable: Throwable?) {
        view?.hideLoading()
        view?.showGenericError()
    }

    override fun onRetry() {
        view?.showLoading()
        // The stream's Boolean result goes to handleHasCreditCardResult rather than
        // handleActionResult.
        disposables?.let { bag ->
            RxUtils.subscribe(bag,
                                  interactor.observeIsUpdating(),
                                  this::handleHasCreditCardResult,
                                  this::onError)
        }
    }

    override fun onVehicleSelected(vehicle: VehicleViewModel) {
        view?.showLoading()
        disposables?.let { bag ->
            RxUtils.subscribe(bag,
                                  interactor.updatePlate(vehicle),
                                  {
                                      // Sets the add-vehicle attribute to yes on every emission,
                                      // before checking whether the update succeeded.
                                      emmaFacade.setCustomAttribute(FormFieldLabel.ADD_VEHICLE,
                                                                    YesNoLabel(true).toLabel())
                                      handleActionResult(it,
                                                         SelectVehicleAction(vehicle.plate.id,
                                                                             vehicle.plate.type?.name,
                                                                             vehicle.isExpressEntryEnabled))
                                  },
                                  this::onError)
        }
    }

    override fun onVehicleEdited(vehicle: VehicleViewModel) {
        view?.showLoading()
        disposables?.let { bag ->
            RxUtils.subscribe(bag,
                                  interactor.onCancel(vehicle),
                                  {
                                      handleActionResult(it,
                                                         EditVehicleEvent(vehicle.plate.id,
                                                                         vehicle.plate.type?.name,
                                                                         vehicle.isExpressEntryEnabled))
                                  },
                                  this::onError)
        }
    }

    override fun onVehicleRemoved(vehicle: VehicleViewModel) {
        // No loading or subscription here; this only resolves the plate-type choice and shows the
        // vehicle.
        val genericOption = createGenericOption()
        // A type name equal to the generic id reuses the generic choice. Any other name becomes a
        // Choice labelled with LocaleUtils' country name for it. A null type or null name falls
        // back to the generic choice.
        val choice = vehicle.plate.type?.name?.let {
            if (it == genericOption.id) {
                genericOption
            } else {
                Choice(it, LocaleUtils.instance.getCountryName(it))
            }
        } ?: genericOption
        view?.showVehicle(vehicle, choice)
    }

    override fun onVehicleAdded(vehicle: VehicleViewModel) {
        view?.showLoading()
        disposables?.let { bag ->
            RxUtils.subscribe(bag,
                                  interactor.onDelete(vehicle),
                                  {
                                      handleActionResult(it,
                                                         AddVehicleAction(vehicle.plate.id,
                                                                          vehicle.plate.type?.name,
                                                                          vehicle.isExpressEntryEnabled))
                                  },
                                  this::onError)
        }
    }

    override fun onClose() {
        val supportedCountries = ClientTokenProvider.countryCodes()
        val countries = LocaleUtils.instance.getCountries(supportedCountries, true)
        val genericOption = createGenericOption()
        // Each country entry becomes a Choice with its value as id and its key as label. The
        // generic choice is appended last.
        val plateTypes: MutableList<Choice> = countries.map { Choice(it.value, it.key) }
                .toMutableList()
        plateTypes.add(genericOption)
        val plate = interactor.getPlate()
        // Picks the entry whose value equals the interactor's plate. If none matches, it uses
        // "GENERIC", which is always in the list because it was added just above.
        val pickedPlateType = countries.find { it.value == plate }?.value
                              ?: genericOption.id
        view?.populateForm(plateTypes, pickedPlateType)
    }

    override fun onScreenResumed() {
        // The save button is reset only when the interactor reports it is not enabled.
        if (!interactor.isEnabled()) {
            view?.resetSaveButton()
        }
    }

    private fun createGenericOption() = Choice("GENERIC", stringsManager.getString(R.string.generic))

    private fun handleActionResult(resource: Resource<Unit>,
                                   actionEvent: ActionEvent) {
        // The event is dispatched with the success flag before any view update, on both outcomes.
        eventsFacade.dispatchActionEvent(actionEvent, resource.isSuccess)
        view?.hideLoading()
        if (resource.isSuccess) {
            view?.finishWithResult()
        } else {
            view?.showError(errorMapper.formatError(resource.error))
        }
    }

    private fun handleHasCreditCardResult(resource: Resource<Boolean>) {
        view?.hideLoading()
        // Credit card info shows on failure and when the data is false or null. Only a successful
        // true skips it.
        if (!resource.isSuccess || resource.data != true) {
            view?.showCreditCardInfo()
        }
    }
}
