/*
 * Dagger factory for the IncreaseBalanceViewModel key string: provide fetches KeyModule.provide()
 * and passes it through checkNotNullFromProvides, which throws on null, get delegates to it, and
 * create returns the holder's lone instance.
 */
package com.tellatro.mdotcar.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncreaseBalanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IncreaseBalanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IncreaseBalanceViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IncreaseBalanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IncreaseBalanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
