package com.solvezo.empark.data.rest.api;

import unnamed.ConverterProvider;
import unnamed.EventsFacade;
import unnamed.LocalizedResources;
import dagger.MembersInjector;

/**
 * Sets the two injected fields of EOSRestApiErrorFactory from their providers.
 */
public final class EOSRestApiErrorFactory_MembersInjector
    implements MembersInjector<EOSRestApiErrorFactory> {
  private final ConverterProvider<LocalizedResources> stringsManagerProvider;
  private final ConverterProvider<EventsFacade> eventsFacadeProvider;

  private EOSRestApiErrorFactory_MembersInjector(ConverterProvider<LocalizedResources> stringsManagerProvider, ConverterProvider<EventsFacade> eventsFacadeProvider) {
    this.stringsManagerProvider = stringsManagerProvider;
    this.eventsFacadeProvider = eventsFacadeProvider;
  }

  public static MembersInjector<EOSRestApiErrorFactory> create(ConverterProvider<LocalizedResources> stringsManagerProvider, ConverterProvider<EventsFacade> eventsFacadeProvider) {
    return new EOSRestApiErrorFactory_MembersInjector(stringsManagerProvider, eventsFacadeProvider);
  }

  /**
   * These static setters write the fields directly, which works only while those fields are not
   * private.
   */
  public static void injectEventsFacade(EOSRestApiErrorFactory instance, EventsFacade eventsFacade) {
    instance.eventsFacade = eventsFacade;
  }

  public static void injectStringsManager(EOSRestApiErrorFactory instance, LocalizedResources stringsManager) {
    instance.stringsManager = stringsManager;
  }

  @Override
  public void injectMembers(EOSRestApiErrorFactory instance) {
    // Pulls a value from each provider on every call, so each new factory instance gets whatever
    // the providers return at that moment.
    injectStringsManager(instance, stringsManagerProvider.get());
    injectEventsFacade(instance, eventsFacadeProvider.get());
  }
}
