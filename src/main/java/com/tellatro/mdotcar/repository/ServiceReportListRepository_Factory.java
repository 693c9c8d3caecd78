/*
 * Implements Dagger's Factory for ServiceReportListRepository around one AuthApiService provider;
 * get() resolves it and forwards the service to newInstance, which calls the constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceReportListRepository_Factory implements Factory<ServiceReportListRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public ServiceReportListRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public ServiceReportListRepository get() {
    // Each call resolves the provider again and constructs a separate repository; this factory
    // caches nothing.
    return newInstance(authApiServiceProvider.get());
  }

  public static ServiceReportListRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider) {
    return new ServiceReportListRepository_Factory(authApiServiceProvider);
  }

  public static ServiceReportListRepository newInstance(AuthApiService authApiService) {
    return new ServiceReportListRepository(authApiService);
  }
}
