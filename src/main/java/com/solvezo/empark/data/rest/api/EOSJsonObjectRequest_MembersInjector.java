/*
 * Dagger members injector for EOSJsonObjectRequest. One PreferenceStores provider supplies the
 * value that injectMembers writes into the package-private preferences field. The static
 * injectPreferences performs the same single assignment without a provider, so it works with any
 * PreferenceStores instance passed in.
 */
package com.solvezo.empark.data.rest.api;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.PreferenceStores;
public final class EOSJsonObjectRequest_MembersInjector<T> implements MembersInjector<EOSJsonObjectRequest<T>> {
    private final Provider<PreferenceStores> preferencesProvider;

    private EOSJsonObjectRequest_MembersInjector(Provider<PreferenceStores> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static <T> MembersInjector<EOSJsonObjectRequest<T>> create(Provider<PreferenceStores> preferencesProvider) {
        return new EOSJsonObjectRequest_MembersInjector<T>(preferencesProvider);
    }

    @Override
    public void injectMembers(EOSJsonObjectRequest<T> instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    public static <T> void injectPreferences(EOSJsonObjectRequest<T> instance, PreferenceStores preferences) {
        instance.preferences = preferences;
    }
}
