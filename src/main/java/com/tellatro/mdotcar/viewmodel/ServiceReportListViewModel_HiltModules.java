/*
 * Lists ServiceReportListViewModel in Hilt's view-model registry: BindsModule binds the instance
 * into a ViewModel map keyed by the fully qualified class name, and KeyModule adds the same name
 * to a multibound set of strings.
 */
package com.tellatro.mdotcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ServiceReportListViewModel_HiltModules {
  private ServiceReportListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel")
    public abstract ViewModel binds(ServiceReportListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds so the set entry and map key match.
      return "com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel";
    }
  }
}
