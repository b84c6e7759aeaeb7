/*
 * Dagger module that provides the billing service and the presenter built from that service and an
 * error describer.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class InteractorFactory {
  /**
   * No scope annotation, so each injection gets a new BillingRepository.
   */
  @Provides
  fun newInteractor(): BillingService = BillingRepository()

  @Provides
  fun createController(
    interactor: BillingService,
    errorMapper: ErrorDescriber,
  ): AccountBillingPresenter = BillingPresenter(interactor, errorMapper)
}
