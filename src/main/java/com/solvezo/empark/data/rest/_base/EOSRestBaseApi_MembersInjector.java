package com.solvezo.empark.data.rest._base;

import javax.inject.Provider;
import unnamed.Logger2;
import dagger.MembersInjector;
import unnamed.ScreenComponents;

public final class EOSRestBaseApi_MembersInjector implements MembersInjector<EOSRestBaseApi> {
    private final Provider<ScreenComponents> preferencesProvider;
    private final Provider<Logger2> eventsFacadeProvider;

    private EOSRestBaseApi_MembersInjector(Provider<ScreenComponents> preferencesProvider,
                                           Provider<Logger2> eventsFacadeProvider) {
        this.preferencesProvider = preferencesProvider;
        this.eventsFacadeProvider = eventsFacadeProvider;
    }

    public static MembersInjector<EOSRestBaseApi> create(Provider<ScreenComponents> preferencesProvider,
                                                         Provider<Logger2> eventsFacadeProvider) {
        return new EOSRestBaseApi_MembersInjector(preferencesProvider, eventsFacadeProvider);
    }

    @Override
    public void injectMembers(EOSRestBaseApi instance) {
        // Preferences are set before the events facade.
        injectPreferences(instance, preferencesProvider.get());
        injectEventsFacade(instance, eventsFacadeProvider.get());
    }

    /**
     * Writes the protected field directly, so this class must stay in EOSRestBaseApi's package.
     */
    public static void injectEventsFacade(EOSRestBaseApi instance, Logger2 eventsFacade) {
        instance.eventsFacade = eventsFacade;
    }

    public static void injectPreferences(EOSRestBaseApi instance, ScreenComponents preferences) {
        instance.preferences = preferences;
    }
}
