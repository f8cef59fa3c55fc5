/*
 * Registers StoreViewModel with Hilt's ViewModel maps through two Dagger modules keyed by
 * StoreViewModel's class. KeyModule puts the class into the key set, and BindsModule maps the same
 * key to the StoreViewModel instance as a ViewModel.
 */
package com.calvevik.android.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoreViewModel_HiltModules {
  private StoreViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(StoreViewModel.class)
    public static boolean provide() {
      // The map key registers the class, and the constant true is only the entry's value.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Needs no body, because Dagger serves the existing StoreViewModel binding wherever this key
     * asks for a ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(StoreViewModel.class)
    public abstract ViewModel binds(StoreViewModel vm);
  }
}
