/*
 * Supplies StoreRepository instances to Dagger from four providers stored at construction. On each
 * call, get() pulls one value from every provider and hands them to newInstance in constructor
 * order: app, api, DAO, base URL.
 */
package com.calvevik.android.data;

import android.app.Application;

import com.calvevik.android.data.local.InstalledAppDao;
import com.calvevik.android.data.remote.StoreApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private final Provider<Application> appProvider;

  private final Provider<StoreApi> apiProvider;

  private final Provider<InstalledAppDao> installedDaoProvider;

  private final Provider<String> baseUrlProvider;

  public StoreRepository_Factory(Provider<Application> appProvider,
      Provider<StoreApi> apiProvider, Provider<InstalledAppDao> installedDaoProvider,
      Provider<String> baseUrlProvider) {
    this.appProvider = appProvider;
    this.apiProvider = apiProvider;
    this.installedDaoProvider = installedDaoProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  /**
   * Nothing is cached here, so every call builds a new repository. Whether any argument is reused
   * depends on how its own provider is scoped.
   */
  @Override
  public StoreRepository get() {
    return newInstance(appProvider.get(), apiProvider.get(), installedDaoProvider.get(), baseUrlProvider.get());
  }

  public static StoreRepository_Factory create(Provider<Application> appProvider,
      Provider<StoreApi> apiProvider, Provider<InstalledAppDao> installedDaoProvider,
      Provider<String> baseUrlProvider) {
    return new StoreRepository_Factory(appProvider, apiProvider, installedDaoProvider, baseUrlProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the four values.
   */
  public static StoreRepository newInstance(Application app, StoreApi api,
      InstalledAppDao installedDao, String baseUrl) {
    return new StoreRepository(app, api, installedDao, baseUrl);
  }
}
