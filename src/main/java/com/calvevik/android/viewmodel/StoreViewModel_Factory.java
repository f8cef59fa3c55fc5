/*
 * Supplies StoreViewModel instances through Dagger's Factory interface, keeping one Provider for
 * each constructor argument. Each call to get asks every provider for a value, in constructor
 * order, and hands the five results to newInstance, which calls the StoreViewModel constructor
 * directly. create is a static way to build the factory. newInstance can also be called on its own
 * when the arguments are already available.
 */
package com.calvevik.android.viewmodel;

import android.app.Application;

import com.calvevik.android.data.StoreRepository;
import com.calvevik.android.data.download.ApkDownloader;
import com.calvevik.android.data.install.ApkInstaller;
import com.calvevik.android.data.settings.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreViewModel_Factory implements Factory<StoreViewModel> {
  /**
   * The providers are stored without being read, so building the factory resolves no dependency
   * until get runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<StoreRepository> repoProvider;

  private final Provider<ApkDownloader> downloaderProvider;

  private final Provider<ApkInstaller> installerProvider;

  private final Provider<UserSettings> settingsProvider;

  public StoreViewModel_Factory(Provider<Application> applicationProvider,
      Provider<StoreRepository> repoProvider, Provider<ApkDownloader> downloaderProvider,
      Provider<ApkInstaller> installerProvider, Provider<UserSettings> settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
    this.downloaderProvider = downloaderProvider;
    this.installerProvider = installerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public StoreViewModel get() {
    // Every get builds a new StoreViewModel, while whether its dependencies are shared depends on
    // each provider's own scope.
    return newInstance(applicationProvider.get(), repoProvider.get(), downloaderProvider.get(), installerProvider.get(), settingsProvider.get());
  }

  public static StoreViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<StoreRepository> repoProvider, Provider<ApkDownloader> downloaderProvider,
      Provider<ApkInstaller> installerProvider, Provider<UserSettings> settingsProvider) {
    // Null providers are not checked here, so a null provider only fails with a
    // NullPointerException once get calls it.
    return new StoreViewModel_Factory(applicationProvider, repoProvider, downloaderProvider, installerProvider, settingsProvider);
  }

  public static StoreViewModel newInstance(Application application, StoreRepository repo,
      ApkDownloader downloader, ApkInstaller installer, UserSettings settings) {
    return new StoreViewModel(application, repo, downloader, installer, settings);
  }
}
