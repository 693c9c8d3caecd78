/*
 * Wraps KeyModule.provide in a Factory of String. A single shared instance is returned from create
 * because the factory holds no fields.
 */
package com.tellatro.mdotcar.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransactionListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TransactionListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // This throws NullPointerException on a null result, which the constant return of
    // KeyModule.provide rules out.
    return Preconditions.checkNotNullFromProvides(TransactionListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initialises this holder on the first create call, creating exactly one instance.
     */
    private static final TransactionListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransactionListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
