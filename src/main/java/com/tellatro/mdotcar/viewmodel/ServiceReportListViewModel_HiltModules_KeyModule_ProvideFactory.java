/*
 * Returns the ServiceReportListViewModel key string to Dagger: provide gets it from
 * KeyModule.provide() and checks it with checkNotNullFromProvides, throwing on null, get delegates
 * to provide, and create hands out a single instance from the holder.
 */
package com.tellatro.mdotcar.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceReportListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ServiceReportListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ServiceReportListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Initialised lazily on first access to InstanceHolder, with class loading guaranteeing one
     * instance.
     */
    private static final ServiceReportListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceReportListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
