package unnamed

/**
 * The multipass balance detail screen.
 */
interface BalanceView : BaseView2, LoadingView {

    fun showState(state: DetailViewModel)

    fun showDetail(detail: MultipassBalanceDetailViewModel)

    fun showTitle(title: String)
}
