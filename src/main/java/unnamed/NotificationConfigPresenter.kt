/*
 * Drives a notification settings screen. It loads configs from NotificationsRepository, keeps
 * those NotificationSettings enables, adds one header per config name, sorts the mixed list and
 * hands it to the view. User actions copy switch states into a model's NotificationState flags and
 * save the model through the repository, routing loading and errors back to the view. attachView
 * must come first, because it creates the CompositeDisposable that loads and saves need. onDestroy
 * clears both fields and disposes pending subscriptions.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

class NotificationConfigPresenter(
    private val interactor: NotificationsRepository,
    private val structureHandler: NotificationSettings,
    private val errorMapper: ErrorMessageFormatter
) : ConfigPresenterContract {

    private var view: ConfigView? = null
    /**
     * Null before attachView and after onDestroy; while null, loadNotifications and
     * saveConfigState start no request.
     */
    private var disposables: CompositeDisposable? = null

    fun getView(): ConfigView? {
        return view
    }

    override fun loadNotifications(notificationsStructure: NotificationCategory) {
        view?.showLoading()
        disposables?.let { disposables ->
            val observable = interactor.fetchNotifications(notificationsStructure)
            RxUtils.subscribe(
                disposables, observable, { handleGetNotificationConfigs(it) }, {
                    onError(
                        it
                    )
                }
            )
        }
    }

    private fun handleGetNotificationConfigs(result: Resource<List<ConfigModel>>) {
        view?.hideLoading()

        // A failed result or missing data ends here with the formatted error and no list update.
        if (!result.isSuccess || result.data == null) {
            view?.showError(errorMapper.formatError(result.error))
            return
        }

        val configModels = ArrayList<ConfigModel>()

        // A config is kept only when its type and channel type are enabled.
        result.data?.forEach { configModel: ConfigModel ->
            if (structureHandler
                    .isEnabled(
                        configModel.type,
                        configModel.channel.channelType
                    )
            ) {
                configModels.add(configModel)
            }
        }

        // Headers are built from every returned config, filtered ones included; names A, A, B give
        // two groups.
        val groups: List<VectorGroup> = result.data!!
            .map { configModel: ConfigModel ->
                VectorGroup(configModel.name)
            }.distinctBy { vectorGroup: VectorGroup -> vectorGroup.name }

        // The comparator alone decides where headers fall among the configs.
        val sortedItems = (configModels + groups).sortedWith(structureHandler.comparator)

        view?.showNotificationCategories(sortedItems)
    }

    /**
     * Gives one flag per state, in order; a non-null defaultValue replaces every flag, so true
     * over three states gives [true, true, true].
     */
    private fun toStateArray(states: List<NotificationState>, defaultValue: Boolean? = null): BooleanArray {
        return states.map { s ->
            defaultValue ?: s.isEnabled
        }.toBooleanArray()
    }

    private fun saveConfigState(configModel: ConfigModel) {
        view?.showLoading()
        disposables?.let { disposables ->
            val observable =
                interactor.updateNotificationConfig(configModel).doOnTerminate {
                    view?.hideLoading()
                }
            RxUtils.subscribe(
                disposables,
                observable,
                { result: Resource<Unit> ->
                    handleConfigUpdate(
                        result,
                        configModel
                    )
                }, { showConfigError(configModel, null) })
        }
    }

    private fun handleConfigUpdate(result: Resource<Unit>, configModel: ConfigModel) {
        if (!result.isSuccess) {
            showConfigError(configModel, errorMapper.formatError(result.error))
            return
        }

        // On success only a group gets showConfigSaved.
        if (configModel is NotificationSettingsGroup) {
            view?.showConfigSaved(configModel.name, configModel.type)
        }
    }

    /**
     * After showing the message, the model's name and type are reported through showConfigChanged.
     */
    private fun showConfigError(configModel: ConfigModel, message: String?) {
        view?.showError(message)
        view?.showConfigChanged(configModel.name, configModel.type)
    }

    override fun onConfigStatesChanged(
        configModel: NotificationSettingsGroup,
        stateList: BooleanArray,
        openedThroughSwitchToggle: Boolean
    ) {
        var hasChanged = false

        // stateList is read by position, so it needs at least as many entries as
        // notificationsState. States [true, false] with list [true, true] flip the second flag.
        for (notificationState in configModel.notificationsState) {
            val index = configModel.notificationsState.indexOf(notificationState)
            if (notificationState.isEnabled != stateList[index]) {
                notificationState.isEnabled = stateList[index]
                hasChanged = true
            }
        }

        // A save happens only when some flag actually differed.
        if (hasChanged) {
            saveConfigState(configModel)
            return
        }

        // With nothing changed, a dialog opened from a switch still reports the config through
        // showConfigChanged.
        if (openedThroughSwitchToggle) {
            view?.showConfigChanged(configModel.name, configModel.type)
        }
    }

    override fun onConfigExpanded(configModel: NotificationSettingsGroup) {
        // The dialog shows current flags when any is enabled or notifications are on; otherwise
        // the switch dialog appears.
        if (configModel.isAnyEnabled() || interactor.isNotificationsEnabled()) {
            view?.showConfirmDialog(toStateArray(configModel.notificationsState), configModel, false)
            return
        }

        view?.showSwitchDialog()
    }

    override fun onConfigToggled(configModel: ConfigModel, isChecked: Boolean) {
        // Turning a group on with notifications enabled asks for confirmation with every flag
        // preset to true.
        if (configModel is NotificationSettingsGroup && isChecked) {
            if (interactor.isNotificationsEnabled()) {
                view?.showConfirmDialog(
                    toStateArray(configModel.notificationsState, defaultValue = true),
                    configModel,
                    true
                )
                return
            }

            // With notifications off, the group is saved disabled and the switch dialog is shown.
            configModel.setEnabled(false)
            saveConfigState(configModel)
            view?.showSwitchDialog()
            return
        }

        configModel.setEnabled(isChecked)
        saveConfigState(configModel)
    }

    override fun attachView(view: BaseScreenView) {
        // The view must be a ConfigView, or the cast throws.
        this.view = view as ConfigView
        this.disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    /**
     * The throwable is ignored; any load failure shows the generic error.
     */
    override fun onError(throwable: Throwable?) {
        view?.hideLoading()
        view?.showGenericError()
    }
}
