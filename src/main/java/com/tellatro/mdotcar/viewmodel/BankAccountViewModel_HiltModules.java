/*
 * Registers BankAccountViewModel with Hilt's view-model lookup through two Dagger modules:
 * BindsModule puts the injected instance into a multibound map of ViewModel keyed by the class's
 * full name, and KeyModule adds that same name to a string set.
 */
package com.tellatro.mdotcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BankAccountViewModel_HiltModules {
  private BankAccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tellatro.mdotcar.viewmodel.BankAccountViewModel")
    public abstract ViewModel binds(BankAccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the StringKey on binds, so both multibindings name one class.
      return "com.tellatro.mdotcar.viewmodel.BankAccountViewModel";
    }
  }
}
