/*
 * Registers HomeViewModel with Hilt: BindsModule binds the class into the multibound ViewModel map
 * keyed by its full class name, and KeyModule adds that name to a string set that lists it.
 */
package com.tellatro.mdotcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tellatro.mdotcar.viewmodel.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the StringKey on binds, so the set entry and the map key agree.
      return "com.tellatro.mdotcar.viewmodel.HomeViewModel";
    }
  }
}
