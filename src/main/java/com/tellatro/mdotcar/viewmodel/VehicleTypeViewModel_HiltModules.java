/*
 * Registers VehicleTypeViewModel in a string-keyed ViewModel map through BindsModule, and adds the
 * identical key string to a set through KeyModule.
 */
package com.tellatro.mdotcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VehicleTypeViewModel_HiltModules {
  private VehicleTypeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tellatro.mdotcar.viewmodel.VehicleTypeViewModel")
    public abstract ViewModel binds(VehicleTypeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must be changed together with the StringKey on binds, or the set entry stops matching
      // the map key.
      return "com.tellatro.mdotcar.viewmodel.VehicleTypeViewModel";
    }
  }
}
