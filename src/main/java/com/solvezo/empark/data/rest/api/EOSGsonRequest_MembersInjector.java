/*
 * Dagger members injector for EOSGsonRequest. It keeps a single PreferenceStores provider, and
 * injectMembers assigns the provider's value to the package-private preferences field. The static
 * injectPreferences performs that assignment on its own, which is why the injector shares
 * EOSGsonRequest's package.
 */
package com.solvezo.empark.data.rest.api;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.PreferenceStores;
public final class EOSGsonRequest_MembersInjector<T> implements MembersInjector<EOSGsonRequest<T>> {
    private final Provider<PreferenceStores> preferencesProvider;

    private EOSGsonRequest_MembersInjector(Provider<PreferenceStores> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static <T> MembersInjector<EOSGsonRequest<T>> create(Provider<PreferenceStores> preferencesProvider) {
        return new EOSGsonRequest_MembersInjector<T>(preferencesProvider);
    }

    @Override
    public void injectMembers(EOSGsonRequest<T> instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    public static <T> void injectPreferences(EOSGsonRequest<T> instance, PreferenceStores preferences) {
        instance.preferences = preferences;
    }
}
