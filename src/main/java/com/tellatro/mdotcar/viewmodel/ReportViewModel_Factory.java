/*
 * Dagger factory that makes ReportViewModel objects, taking a ReportRepository from the stored
 * Provider each time one is needed.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.ReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<ReportRepository> repositoryProvider;

  public ReportViewModel_Factory(Provider<ReportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportViewModel get() {
    // Asks the provider again on every call and constructs a new view model, so no instance is
    // reused here.
    return newInstance(repositoryProvider.get());
  }

  public static ReportViewModel_Factory create(Provider<ReportRepository> repositoryProvider) {
    return new ReportViewModel_Factory(repositoryProvider);
  }

  /**
   * Static wrapper over the constructor that get relies on.
   */
  public static ReportViewModel newInstance(ReportRepository repository) {
    return new ReportViewModel(repository);
  }
}
