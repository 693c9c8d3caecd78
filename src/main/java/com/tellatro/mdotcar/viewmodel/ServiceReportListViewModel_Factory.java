/*
 * Creates ServiceReportListViewModel objects for Dagger, each given a ServiceReportListRepository
 * drawn from the Provider kept since construction.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.ServiceReportListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceReportListViewModel_Factory implements Factory<ServiceReportListViewModel> {
  private final Provider<ServiceReportListRepository> repositoryProvider;

  public ServiceReportListViewModel_Factory(
      Provider<ServiceReportListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ServiceReportListViewModel get() {
    // Each call performs a fresh repository lookup and builds a new view model; whether
    // repositories are shared between view models rests with the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static ServiceReportListViewModel_Factory create(
      Provider<ServiceReportListRepository> repositoryProvider) {
    return new ServiceReportListViewModel_Factory(repositoryProvider);
  }

  /**
   * Static constructor wrapper used by get and open to callers that already have a repository.
   */
  public static ServiceReportListViewModel newInstance(ServiceReportListRepository repository) {
    return new ServiceReportListViewModel(repository);
  }
}
