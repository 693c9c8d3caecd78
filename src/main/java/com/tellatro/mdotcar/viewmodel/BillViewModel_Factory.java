/*
 * Dagger factory for BillViewModel that holds a Provider of BillRepository and feeds it to the
 * view model's constructor.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.BillRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillViewModel_Factory implements Factory<BillViewModel> {
  private final Provider<BillRepository> repositoryProvider;

  public BillViewModel_Factory(Provider<BillRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BillViewModel get() {
    // Pulls a repository from the provider on every call, so each get returns a newly constructed
    // view model.
    return newInstance(repositoryProvider.get());
  }

  public static BillViewModel_Factory create(Provider<BillRepository> repositoryProvider) {
    return new BillViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a repository already in hand can be turned into a view model without a factory
   * instance.
   */
  public static BillViewModel newInstance(BillRepository repository) {
    return new BillViewModel(repository);
  }
}
