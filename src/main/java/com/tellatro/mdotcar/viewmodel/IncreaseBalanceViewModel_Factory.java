/*
 * Builds IncreaseBalanceViewModel objects for Dagger, passing each one an
 * IncreaseBalanceRepository taken from the Provider saved by the constructor.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.IncreaseBalanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncreaseBalanceViewModel_Factory implements Factory<IncreaseBalanceViewModel> {
  private final Provider<IncreaseBalanceRepository> repositoryProvider;

  public IncreaseBalanceViewModel_Factory(
      Provider<IncreaseBalanceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IncreaseBalanceViewModel get() {
    // Runs a repository lookup and a constructor call per invocation, so callers get a distinct
    // view model each time while the repository follows the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static IncreaseBalanceViewModel_Factory create(
      Provider<IncreaseBalanceRepository> repositoryProvider) {
    return new IncreaseBalanceViewModel_Factory(repositoryProvider);
  }

  /**
   * Static constructor wrapper shared by get and by any caller that already holds a repository.
   */
  public static IncreaseBalanceViewModel newInstance(IncreaseBalanceRepository repository) {
    return new IncreaseBalanceViewModel(repository);
  }
}
