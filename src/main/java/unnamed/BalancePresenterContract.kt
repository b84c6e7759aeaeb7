package unnamed

/**
 * Presenter of the multipass balance detail screen.
 */
interface BalancePresenterContract : BasePresenterContract {

    fun onBalanceLoaded(balance: MultipassBalanceViewModel?)

    fun onBalanceRefreshed(balance: MultipassBalanceViewModel?)

    fun onDetailLoaded(detail: MultipassBalanceDetailViewModel?)

    fun onDetailUpdated(detail: MultipassBalanceDetailViewModel?)

    /**
     * Moves [balance] to [newVehicle].
     */
    fun onBalanceTransfer(balance: MultipassBalanceViewModel?, newVehicle: Vehicle?)
}
