/*
 * Produces ServiceTypeRepository objects for Dagger, holding a single AuthApiService provider set
 * once at construction and read on every get() call.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceTypeRepository_Factory implements Factory<ServiceTypeRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public ServiceTypeRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public ServiceTypeRepository get() {
    return newInstance(authApiServiceProvider.get());
  }

  public static ServiceTypeRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider) {
    return new ServiceTypeRepository_Factory(authApiServiceProvider);
  }

  /**
   * Wraps the repository constructor so it can be called with an AuthApiService already in hand,
   * bypassing the provider.
   */
  public static ServiceTypeRepository newInstance(AuthApiService authApiService) {
    return new ServiceTypeRepository(authApiService);
  }
}
