/*
 * Enters IncreaseBalanceViewModel into Hilt's view-model registry: BindsModule binds it into a
 * ViewModel map keyed by the fully qualified class name, and KeyModule adds the same name to a
 * multibound set of strings.
 */
package com.tellatro.mdotcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IncreaseBalanceViewModel_HiltModules {
  private IncreaseBalanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tellatro.mdotcar.viewmodel.IncreaseBalanceViewModel")
    public abstract ViewModel binds(IncreaseBalanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Equal to the StringKey on binds, which keeps the set and map entries aligned.
      return "com.tellatro.mdotcar.viewmodel.IncreaseBalanceViewModel";
    }
  }
}
