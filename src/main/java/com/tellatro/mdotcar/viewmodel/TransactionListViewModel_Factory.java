/*
 * Builds a TransactionListViewModel from a single repository provider. create stores the provider,
 * get resolves it on every call and passes it to newInstance, and newInstance is the bare
 * constructor call.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.TransactionListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionListViewModel_Factory implements Factory<TransactionListViewModel> {
  private final Provider<TransactionListRepository> repositoryProvider;

  public TransactionListViewModel_Factory(Provider<TransactionListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TransactionListViewModel get() {
    // A fresh lookup runs on every get, so repository sharing depends on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static TransactionListViewModel_Factory create(
      Provider<TransactionListRepository> repositoryProvider) {
    return new TransactionListViewModel_Factory(repositoryProvider);
  }

  public static TransactionListViewModel newInstance(TransactionListRepository repository) {
    return new TransactionListViewModel(repository);
  }
}
