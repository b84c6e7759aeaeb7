package unnamed

/**
 * The more options screen's presenter, under its contract ScreenRefreshable. Each refresh lists the
 * remote-config more options menu (its main section, a divider, its secondary section) and the app
 * version as the footer.
 */
class MoreOptionsPresenter(
    private val remoteConfigsProcess: RemoteConfigSource,
    private val stringsManager: LocalizedResources,
    private val appVersion: String,
) : ScreenRefreshable {

    private var view: MoreOptionsView? = null

    override fun refresh() {
        val menu = remoteConfigsProcess.getRemoteConfigMoreOptionsMenu()
        val main = menu[MenuGroup.MAIN].orEmpty().map(::toOption)
        val secondary = menu[MenuGroup.SECONDARY].orEmpty().map(::toOption)
        // The divider stands only between two sections that both have items.
        val divider = if (main.isNotEmpty() && secondary.isNotEmpty()) listOf(DividerState()) else emptyList()
        view?.showOptions(main + divider + secondary + AppVersionState(appVersion))
    }

    private fun toOption(item: MenuItemModel): UtilityBase =
        NavigationInstruction(item.drawableId, stringsManager.getString(item.titleId), item.routingInfo)

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the view implements MoreOptionsView.
        this.view = view as MoreOptionsView
    }

    override fun onDestroy() {
        view = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
