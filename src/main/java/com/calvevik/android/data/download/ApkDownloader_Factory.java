/*
 * Supplies ApkDownloader instances to Dagger from an Application provider and an OkHttpClient
 * provider. On every call, get() reads both and passes them to newInstance.
 */
package com.calvevik.android.data.download;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApkDownloader_Factory implements Factory<ApkDownloader> {
  private final Provider<Application> appProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApkDownloader_Factory(Provider<Application> appProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.appProvider = appProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Returns a new ApkDownloader each time; whether the OkHttpClient is shared depends on that
   * provider's scope.
   */
  @Override
  public ApkDownloader get() {
    return newInstance(appProvider.get(), okHttpClientProvider.get());
  }

  public static ApkDownloader_Factory create(Provider<Application> appProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApkDownloader_Factory(appProvider, okHttpClientProvider);
  }

  public static ApkDownloader newInstance(Application app, OkHttpClient okHttpClient) {
    return new ApkDownloader(app, okHttpClient);
  }
}
