/*
 * Returns the IdentityViewModel key string to Dagger: provide gets it from KeyModule.provide() and
 * checks it with checkNotNullFromProvides, failing on null, get calls provide, and create hands
 * out a single holder-held instance.
 */
package com.tellatro.mdotcar.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdentityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IdentityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IdentityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IdentityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IdentityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
