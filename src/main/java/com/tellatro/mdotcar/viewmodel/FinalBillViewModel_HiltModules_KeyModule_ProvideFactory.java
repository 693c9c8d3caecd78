/*
 * Gives Dagger the FinalBillViewModel key string: provide calls KeyModule.provide() and runs it
 * through checkNotNullFromProvides, which throws on null, get forwards to provide, and create
 * reuses one holder-kept instance.
 */
package com.tellatro.mdotcar.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinalBillViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FinalBillViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FinalBillViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FinalBillViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinalBillViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
