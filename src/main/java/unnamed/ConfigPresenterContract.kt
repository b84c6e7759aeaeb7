package unnamed

/**
 * The presenter of the notification settings of one category: loads them and saves what the user
 * switches or picks.
 */
interface ConfigPresenterContract : BasePresenterContract {
    fun loadNotifications(notificationsStructure: NotificationCategory)

    fun onConfigStatesChanged(
        configModel: NotificationSettingsGroup,
        stateList: BooleanArray,
        openedThroughSwitchToggle: Boolean
    )

    fun onConfigExpanded(configModel: NotificationSettingsGroup)

    fun onConfigToggled(configModel: ConfigModel, isChecked: Boolean)
}
