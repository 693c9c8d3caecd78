/*
 * Hands Dagger the BankAccountViewModel key string: provide takes it from KeyModule.provide() and
 * passes it through checkNotNullFromProvides, which fails on null, get simply delegates to
 * provide, and create returns one shared instance.
 */
package com.tellatro.mdotcar.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BankAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BankAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BankAccountViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built on first use of InstanceHolder, under the JVM's class-initialisation lock.
     */
    private static final BankAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BankAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
