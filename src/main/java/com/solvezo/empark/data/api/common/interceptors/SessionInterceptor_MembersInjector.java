/*
 * Sets the PreferenceStores dependency on a SessionInterceptor: create wraps a provider, and each
 * injectMembers call takes one value from it and assigns it directly to the interceptor's
 * preferences field.
 */
package com.solvezo.empark.data.api.common.interceptors;

import dagger.MembersInjector;
import unnamed.Provider;
import unnamed.PreferenceStores;
public final class SessionInterceptor_MembersInjector implements MembersInjector<SessionInterceptor> {

  private final Provider<PreferenceStores> preferencesProvider;

  private SessionInterceptor_MembersInjector(Provider<PreferenceStores> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SessionInterceptor> create(Provider<PreferenceStores> preferencesProvider) {
    return new SessionInterceptor_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(SessionInterceptor instance) {
    // The provider is asked for a value on every injection, so whether interceptors share one
    // store depends on the provider.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(SessionInterceptor instance, PreferenceStores preferences) {
    instance.preferences = preferences;
  }
}
