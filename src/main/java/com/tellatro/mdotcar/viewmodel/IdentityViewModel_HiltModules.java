/*
 * Hooks IdentityViewModel into Hilt's lookup: BindsModule adds the instance to a ViewModel map
 * under the class's fully qualified name, and KeyModule contributes that name to a set of strings.
 */
package com.tellatro.mdotcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IdentityViewModel_HiltModules {
  private IdentityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tellatro.mdotcar.viewmodel.IdentityViewModel")
    public abstract ViewModel binds(IdentityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay the same as the StringKey on binds so both entries name this class.
      return "com.tellatro.mdotcar.viewmodel.IdentityViewModel";
    }
  }
}
