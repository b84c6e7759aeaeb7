/*
 * Dagger module that supplies the account API services and the account repository built on them.
 * Each service wraps a client that a named ApiServiceFactory creates for that service's nested Api
 * interface; the client is cast to the interface and passed to the service constructor. The
 * services are singletons, but the repository has no scope. Each injection therefore gets a new
 * EosAccountRepository that shares the singleton services, the events facade, the preference
 * stores and the named error handler.
 */
package unnamed

import dagger.Module
import dagger.Provides

import com.solvezo.empark.data.api.account.EOSAuthenticatedAccountService
import com.solvezo.empark.data.api.account.EOSStandardAccountService
import com.solvezo.empark.data.api.account.IEOSAuthenticatedAccountService
import com.solvezo.empark.data.api.account.IEOSStandardAccountService
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory
import javax.inject.Named
import javax.inject.Singleton

@Module
class AccountServicesModule {

  /**
   * The factory qualified "eos_api_authenticated_moshi" is used here, and the hard cast throws
   * ClassCastException if the client it returns does not implement
   * IEOSAuthenticatedAccountService.Api.
   */
  @Singleton
  @Provides
  fun provideAuthenticatedAccountService(
      @Named("eos_api_authenticated_moshi")
      factory: ApiServiceFactory
  ): IEOSAuthenticatedAccountService =
      EOSAuthenticatedAccountService(
          factory.getServiceClient(IEOSAuthenticatedAccountService.Api::class)
              as IEOSAuthenticatedAccountService.Api
      )

  /**
   * Same pattern as the authenticated service, but it uses the "eos_api_standard_moshi" factory
   * and the standard Api interface.
   */
  @Singleton
  @Provides
  fun provideStandardAccountService(
      @Named("eos_api_standard_moshi")
      factory: ApiServiceFactory
  ): IEOSStandardAccountService =
      EOSStandardAccountService(
          factory.getServiceClient(IEOSStandardAccountService.Api::class)
              as IEOSStandardAccountService.Api
      )

  /**
   * Arguments are passed by position, so their order must match the EosAccountRepository
   * constructor; the error handler is chosen by its qualifier.
   */
  @Provides
  fun provideAccountsRepository(
      accountsAuthService: IEOSAuthenticatedAccountService,
      accountsStdService: IEOSStandardAccountService,
      eventsFacade: EventsFacade,
      sharedPreferences: PreferenceStores,
      @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler,
  ): AccountApi =
      EosAccountRepository(
          accountsAuthService,
          accountsStdService,
          eventsFacade,
          sharedPreferences,
          apiErrorHandler,
      )
}
