/*
 * Dagger bindings for the account side: an unscoped account data source built on an authenticated
 * accounts service, which is held once per component. The service's Api client comes from the
 * factory qualified "telpark_api_authenticated_moshi".
 */
package unnamed

import com.solvezo.empark.data.api.account.AuthenticatedAccountsService
import com.solvezo.empark.data.api.account.IAuthenticatedAccountsService
import com.solvezo.empark.data.api.common.factories.ApiServiceFactory

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class AuthModule {
    /**
     * Not scoped, so every injection builds a new AccountRepository. The named error handler must
     * be bound elsewhere under exactly "eos_api_error_handler".
     */
    @Provides
    fun provideAuthInteractor(authProcess: AuthProcess, accountsAuthService: IAuthenticatedAccountsService, emmaFacade: AnalyticsTracker,
                              eventsFacade: EventsFacade, sharedPreferences: PreferenceStores, @Named("eos_api_error_handler") apiErrorHandler: ThrowableHandler): AccountDataSource {
        return AccountRepository(authProcess, accountsAuthService, emmaFacade, eventsFacade, sharedPreferences, apiErrorHandler)
    }

    @Singleton
    @Provides
    fun provideAuthenticatedAccountsService(
        @Named("telpark_api_authenticated_moshi") factory: ApiServiceFactory
    ): IAuthenticatedAccountsService = AuthenticatedAccountsService(
        factory.getServiceClient(IAuthenticatedAccountsService.Api::class)
    )
}
