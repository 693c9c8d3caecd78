/*
 * Dagger factory for IdentityViewModel; like BankAccountViewModel_Factory it depends on a
 * BaseProfileRepository, obtained through the Provider stored here.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.BaseProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityViewModel_Factory implements Factory<IdentityViewModel> {
  private final Provider<BaseProfileRepository> repositoryProvider;

  public IdentityViewModel_Factory(Provider<BaseProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IdentityViewModel get() {
    // Every call fetches a repository and returns a new IdentityViewModel, with no caching in this
    // factory.
    return newInstance(repositoryProvider.get());
  }

  public static IdentityViewModel_Factory create(
      Provider<BaseProfileRepository> repositoryProvider) {
    return new IdentityViewModel_Factory(repositoryProvider);
  }

  public static IdentityViewModel newInstance(BaseProfileRepository repository) {
    // Static path to the constructor, used by get and usable with a repository already obtained.
    return new IdentityViewModel(repository);
  }
}
