/*
 * Sets every injected field of an EOSRestApi from five providers. The preference stores and events
 * facade go to base-class fields through EOSRestBaseApi_MembersInjector, while the locale manager,
 * push handler and analytics tracker are assigned directly. create only stores the providers, and
 * injectMembers reads each one once per call.
 */
package com.solvezo.empark.data.rest;

import com.solvezo.empark.data.rest._base.EOSRestBaseApi_MembersInjector;

import unnamed.AnalyticsTracker;
import unnamed.EventsFacade;
import unnamed.LocaleManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import unnamed.PushNotificationHandler;
import unnamed.PreferenceStores;
public final class EOSRestApi_MembersInjector implements MembersInjector<EOSRestApi> {

  private final Provider<PreferenceStores> preferencesProvider;

  private final Provider<EventsFacade> eventsFacadeProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<PushNotificationHandler> salesforceManagerProvider;

  private final Provider<AnalyticsTracker> emmaFacadeProvider;

  private EOSRestApi_MembersInjector(Provider<PreferenceStores> preferencesProvider,
      Provider<EventsFacade> eventsFacadeProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<PushNotificationHandler> salesforceManagerProvider,
      Provider<AnalyticsTracker> emmaFacadeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.eventsFacadeProvider = eventsFacadeProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.salesforceManagerProvider = salesforceManagerProvider;
    this.emmaFacadeProvider = emmaFacadeProvider;
  }

  /**
   * Providers are held, not resolved; values are obtained only when injectMembers runs, as happens
   * on the first getInstance call.
   */
  public static MembersInjector<EOSRestApi> create(
      Provider<PreferenceStores> preferencesProvider,
      Provider<EventsFacade> eventsFacadeProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<PushNotificationHandler> salesforceManagerProvider,
      Provider<AnalyticsTracker> emmaFacadeProvider) {
    return new EOSRestApi_MembersInjector(preferencesProvider, eventsFacadeProvider, localeManagerProvider, salesforceManagerProvider, emmaFacadeProvider);
  }

  @Override
  public void injectMembers(EOSRestApi instance) {
    // These go through the base injector's static setters because preferences and eventsFacade are
    // declared in EOSRestBaseApi, not in EOSRestApi.
    EOSRestBaseApi_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    EOSRestBaseApi_MembersInjector.injectEventsFacade(instance, eventsFacadeProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectSalesforceManager(instance, salesforceManagerProvider.get());
    injectEmmaFacade(instance, emmaFacadeProvider.get());
  }

  public static void injectLocaleManager(EOSRestApi instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectSalesforceManager(EOSRestApi instance,
      PushNotificationHandler salesforceManager) {
    instance.salesforceManager = salesforceManager;
  }

  public static void injectEmmaFacade(EOSRestApi instance, AnalyticsTracker emmaFacade) {
    instance.emmaFacade = emmaFacade;
  }
}
