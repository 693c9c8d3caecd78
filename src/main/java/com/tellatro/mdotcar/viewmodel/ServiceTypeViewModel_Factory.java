/*
 * Builds a ServiceTypeViewModel on request from two injected providers, one for the service type
 * repository and one for the profile repository. create only stores the providers. get resolves
 * both of them each time it runs and hands them to newInstance, which is the plain constructor
 * call. Callers that already hold both repositories can call newInstance directly.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.BaseProfileRepository;
import com.tellatro.mdotcar.repository.ServiceTypeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceTypeViewModel_Factory implements Factory<ServiceTypeViewModel> {
  /**
   * This provider is not resolved when the factory is built, only inside get.
   */
  private final Provider<ServiceTypeRepository> serviceTypeRepositoryProvider;

  private final Provider<BaseProfileRepository> profileRepositoryProvider;

  public ServiceTypeViewModel_Factory(
      Provider<ServiceTypeRepository> serviceTypeRepositoryProvider,
      Provider<BaseProfileRepository> profileRepositoryProvider) {
    this.serviceTypeRepositoryProvider = serviceTypeRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public ServiceTypeViewModel get() {
    // Each call asks both providers again, service type first, so whether repositories are shared
    // across view models depends on how those providers are scoped.
    return newInstance(serviceTypeRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static ServiceTypeViewModel_Factory create(
      Provider<ServiceTypeRepository> serviceTypeRepositoryProvider,
      Provider<BaseProfileRepository> profileRepositoryProvider) {
    return new ServiceTypeViewModel_Factory(serviceTypeRepositoryProvider, profileRepositoryProvider);
  }

  public static ServiceTypeViewModel newInstance(ServiceTypeRepository serviceTypeRepository,
      BaseProfileRepository profileRepository) {
    return new ServiceTypeViewModel(serviceTypeRepository, profileRepository);
  }
}
