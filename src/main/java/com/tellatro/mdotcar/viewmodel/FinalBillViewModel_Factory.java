/*
 * Creates FinalBillViewModel objects for Dagger, drawing the FinalBillRepository they need from a
 * provider given to the constructor.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.FinalBillRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinalBillViewModel_Factory implements Factory<FinalBillViewModel> {
  private final Provider<FinalBillRepository> repositoryProvider;

  public FinalBillViewModel_Factory(Provider<FinalBillRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FinalBillViewModel get() {
    // A fresh repository lookup and a fresh view model on each call; whether repositories repeat
    // depends on the provider.
    return newInstance(repositoryProvider.get());
  }

  public static FinalBillViewModel_Factory create(Provider<FinalBillRepository> repositoryProvider) {
    return new FinalBillViewModel_Factory(repositoryProvider);
  }

  /**
   * Wraps the constructor call so get and callers holding a repository build the view model the
   * same way.
   */
  public static FinalBillViewModel newInstance(FinalBillRepository repository) {
    return new FinalBillViewModel(repository);
  }
}
