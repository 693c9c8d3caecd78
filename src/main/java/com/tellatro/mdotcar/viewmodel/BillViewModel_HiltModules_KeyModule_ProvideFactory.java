/*
 * Supplies the BillViewModel key string to Dagger: provide reads KeyModule.provide() and rejects
 * null through checkNotNullFromProvides, get delegates to it, and create always returns the
 * holder's single instance.
 */
package com.tellatro.mdotcar.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BillViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BillViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BillViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BillViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
