/*
 * Makes FinalBillViewModel findable through Hilt: BindsModule places the instance in a ViewModel
 * map under the class's fully qualified name, and KeyModule puts the same name into a multibound
 * string set.
 */
package com.tellatro.mdotcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FinalBillViewModel_HiltModules {
  private FinalBillViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tellatro.mdotcar.viewmodel.FinalBillViewModel")
    public abstract ViewModel binds(FinalBillViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the StringKey above so both bindings describe the same view model.
      return "com.tellatro.mdotcar.viewmodel.FinalBillViewModel";
    }
  }
}
