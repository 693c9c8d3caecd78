/*
 * Supplies ReportRepository objects to Dagger: the stored AuthApiService provider is resolved on
 * each get() and the service goes through newInstance into the repository constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportRepository_Factory implements Factory<ReportRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public ReportRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public ReportRepository get() {
    return newInstance(authApiServiceProvider.get());
  }

  public static ReportRepository_Factory create(Provider<AuthApiService> authApiServiceProvider) {
    return new ReportRepository_Factory(authApiServiceProvider);
  }

  /**
   * Direct construction path that skips the provider, for callers already holding an
   * AuthApiService.
   */
  public static ReportRepository newInstance(AuthApiService authApiService) {
    return new ReportRepository(authApiService);
  }
}
