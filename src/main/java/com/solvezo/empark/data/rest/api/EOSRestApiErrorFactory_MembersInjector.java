/*
 * Sets the two injected fields of EOSRestApiErrorFactory from a pair of providers. injectMembers
 * asks each provider for one instance per call, setting the strings manager first and then the
 * events facade.
 */
package com.solvezo.empark.data.rest.api;

import javax.inject.Provider;
import unnamed.EventsFacade;
import unnamed.LocalizedResources;
import dagger.MembersInjector;

public final class EOSRestApiErrorFactory_MembersInjector
    implements MembersInjector<EOSRestApiErrorFactory> {
  private final Provider<LocalizedResources> stringsManagerProvider;
  private final Provider<EventsFacade> eventsFacadeProvider;

  private EOSRestApiErrorFactory_MembersInjector(Provider<LocalizedResources> stringsManagerProvider, Provider<EventsFacade> eventsFacadeProvider) {
    this.stringsManagerProvider = stringsManagerProvider;
    this.eventsFacadeProvider = eventsFacadeProvider;
  }

  public static MembersInjector<EOSRestApiErrorFactory> create(Provider<LocalizedResources> stringsManagerProvider, Provider<EventsFacade> eventsFacadeProvider) {
    return new EOSRestApiErrorFactory_MembersInjector(stringsManagerProvider, eventsFacadeProvider);
  }

  /**
   * Assigns the field directly, so it can be used without a provider.
   */
  public static void injectEventsFacade(EOSRestApiErrorFactory instance, EventsFacade eventsFacade) {
    instance.eventsFacade = eventsFacade;
  }

  public static void injectStringsManager(EOSRestApiErrorFactory instance, LocalizedResources stringsManager) {
    instance.stringsManager = stringsManager;
  }

  @Override
  public void injectMembers(EOSRestApiErrorFactory instance) {
    // Each call may get new instances, depending on how the providers are scoped.
    injectStringsManager(instance, stringsManagerProvider.get());
    injectEventsFacade(instance, eventsFacadeProvider.get());
  }
}
