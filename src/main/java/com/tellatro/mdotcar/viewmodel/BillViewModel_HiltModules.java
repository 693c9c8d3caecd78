/*
 * Adds BillViewModel to Hilt's view-model lookup: BindsModule binds the class into a map of
 * ViewModel under its fully qualified name, and KeyModule contributes that name to a set of
 * strings.
 */
package com.tellatro.mdotcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BillViewModel_HiltModules {
  private BillViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tellatro.mdotcar.viewmodel.BillViewModel")
    public abstract ViewModel binds(BillViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the StringKey on binds exactly, tying the set entry to the map entry.
      return "com.tellatro.mdotcar.viewmodel.BillViewModel";
    }
  }
}
