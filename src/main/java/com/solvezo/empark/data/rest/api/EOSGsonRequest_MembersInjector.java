package com.solvezo.empark.data.rest.api;

import unnamed.ConverterProvider;
import dagger.MembersInjector;
import unnamed.AppPreferences;
/**
 * Writes the package-private preferences field directly, so it must share EOSGsonRequest's
 * package. The provider is queried once per injected instance.
 */
public final class EOSGsonRequest_MembersInjector<T> implements MembersInjector<EOSGsonRequest<T>> {
    private final ConverterProvider<AppPreferences> preferencesProvider;

    private EOSGsonRequest_MembersInjector(ConverterProvider<AppPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static <T> MembersInjector<EOSGsonRequest<T>> create(ConverterProvider<AppPreferences> preferencesProvider) {
        return new EOSGsonRequest_MembersInjector<T>(preferencesProvider);
    }

    @Override
    public void injectMembers(EOSGsonRequest<T> instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    public static <T> void injectPreferences(EOSGsonRequest<T> instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }
}
