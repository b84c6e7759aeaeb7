package com.solvezo.empark.data.rest.api;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.ScreenComponents;
/**
 * Writes the package-private preferences field directly, so this must stay in
 * EOSJsonObjectRequest's package. get() is called once per injectMembers call.
 */
public final class EOSJsonObjectRequest_MembersInjector<T> implements MembersInjector<EOSJsonObjectRequest<T>> {
    private final Provider<ScreenComponents> preferencesProvider;

    private EOSJsonObjectRequest_MembersInjector(Provider<ScreenComponents> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static <T> MembersInjector<EOSJsonObjectRequest<T>> create(Provider<ScreenComponents> preferencesProvider) {
        return new EOSJsonObjectRequest_MembersInjector<T>(preferencesProvider);
    }

    @Override
    public void injectMembers(EOSJsonObjectRequest<T> instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    public static <T> void injectPreferences(EOSJsonObjectRequest<T> instance, ScreenComponents preferences) {
        instance.preferences = preferences;
    }
}
