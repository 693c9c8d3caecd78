/*
 * Builds BankAccountViewModel objects for Dagger from a BaseProfileRepository provider kept at
 * construction.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.BaseProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BankAccountViewModel_Factory implements Factory<BankAccountViewModel> {
  private final Provider<BaseProfileRepository> repositoryProvider;

  public BankAccountViewModel_Factory(Provider<BaseProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BankAccountViewModel get() {
    // Each call asks the provider for a repository and builds a new view model with it, so view
    // models are never reused here; whether the repository is shared depends on the provider's
    // scope.
    return newInstance(repositoryProvider.get());
  }

  public static BankAccountViewModel_Factory create(
      Provider<BaseProfileRepository> repositoryProvider) {
    return new BankAccountViewModel_Factory(repositoryProvider);
  }

  public static BankAccountViewModel newInstance(BaseProfileRepository repository) {
    return new BankAccountViewModel(repository);
  }
}
