/*
 * Hilt module in the singleton component that builds the preference store and the SDK preferences
 * layered on it. provideSettingsStore wraps shared preferences, the named Moshi instance and the
 * events facade in a DataStoreProvider; provideSettingsRepository receives that store by type.
 */
package unnamed

import dagger.Module
import dagger.Provides
import com.squareup.moshi.Moshi
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class SettingsModule {
    @Provides
    @Singleton
    fun provideSettingsStore(
        @ApplicationContext applicationContext: android.content.Context,
        @Named("preferences_moshi") moshi: Moshi,
        eventsFacade: EventsFacade,
    ): PreferenceStores {
        // The application context suits a singleton, since it lives as long as the process and
        // holds no activity.
        val sharedPreferences = SharedPreferencesMigrator.getPreferences(applicationContext)

        return DataStoreProvider(sharedPreferences, moshi, eventsFacade)
    }

    /**
     * Takes the singleton PreferenceStores from provideSettingsStore, so both share one instance.
     */
    @javax.inject.Singleton
    @Provides
    fun provideSettingsRepository(sharedPreferences: PreferenceStores): SdkPreferences =
        SdkPreferencesImpl(sharedPreferences)
}
