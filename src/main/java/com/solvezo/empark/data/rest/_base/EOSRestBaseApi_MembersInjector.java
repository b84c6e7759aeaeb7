/*
 * Dagger members injector for EOSRestBaseApi. It holds one provider per @Inject field, and
 * injectMembers asks each provider for a value and assigns it directly to the protected field. The
 * static inject methods do the same assignments one field at a time. Because they write the fields
 * directly, the injector has to live in the same package as EOSRestBaseApi.
 */
package com.solvezo.empark.data.rest._base;

import unnamed.ConverterProvider;
import unnamed.EventsFacade;
import dagger.MembersInjector;
import unnamed.PreferenceStores;
public final class EOSRestBaseApi_MembersInjector implements MembersInjector<EOSRestBaseApi> {
    private final ConverterProvider<PreferenceStores> preferencesProvider;
    private final ConverterProvider<EventsFacade> eventsFacadeProvider;

    private EOSRestBaseApi_MembersInjector(ConverterProvider<PreferenceStores> preferencesProvider,
                                           ConverterProvider<EventsFacade> eventsFacadeProvider) {
        this.preferencesProvider = preferencesProvider;
        this.eventsFacadeProvider = eventsFacadeProvider;
    }

    public static MembersInjector<EOSRestBaseApi> create(ConverterProvider<PreferenceStores> preferencesProvider,
                                                         ConverterProvider<EventsFacade> eventsFacadeProvider) {
        return new EOSRestBaseApi_MembersInjector(preferencesProvider, eventsFacadeProvider);
    }

    @Override
    public void injectMembers(EOSRestBaseApi instance) {
        // Preferences are assigned before the events facade; neither assignment depends on the
        // other.
        injectPreferences(instance, preferencesProvider.get());
        injectEventsFacade(instance, eventsFacadeProvider.get());
    }

    public static void injectEventsFacade(EOSRestBaseApi instance, EventsFacade eventsFacade) {
        instance.eventsFacade = eventsFacade;
    }

    public static void injectPreferences(EOSRestBaseApi instance, PreferenceStores preferences) {
        instance.preferences = preferences;
    }
}
