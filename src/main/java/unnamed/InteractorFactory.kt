package unnamed

class InteractorFactory {
  /**
   * Each call returns a new BillingRepository; nothing is cached.
   */
  fun newInteractor(): BillingService = BillingRepository()

  fun createController(
    interactor: BillingService,
    errorMapper: ErrorDescriber,
  ): BillingDialogView = BillingPresenter(interactor, errorMapper)
}
