/*
 * Builds a VerificationViewModel from a single repository provider. get resolves the provider on
 * each call and passes the result to newInstance, which is the plain constructor call; create just
 * wraps the provider.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.VerificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationViewModel_Factory implements Factory<VerificationViewModel> {
  private final Provider<VerificationRepository> repositoryProvider;

  public VerificationViewModel_Factory(Provider<VerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VerificationViewModel get() {
    // The provider is queried on every get, so whether the repository is shared is decided by the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static VerificationViewModel_Factory create(
      Provider<VerificationRepository> repositoryProvider) {
    return new VerificationViewModel_Factory(repositoryProvider);
  }

  public static VerificationViewModel newInstance(VerificationRepository repository) {
    return new VerificationViewModel(repository);
  }
}
