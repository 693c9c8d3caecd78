/*
 * Supplies VehicleTypeRepository objects to Dagger; the single AuthApiService provider is resolved
 * on every get() call, and the service is passed through newInstance to the constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleTypeRepository_Factory implements Factory<VehicleTypeRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public VehicleTypeRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public VehicleTypeRepository get() {
    return newInstance(authApiServiceProvider.get());
  }

  public static VehicleTypeRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider) {
    return new VehicleTypeRepository_Factory(authApiServiceProvider);
  }

  /**
   * Builds the repository directly from an AuthApiService already in hand, without any provider;
   * get() relies on it too.
   */
  public static VehicleTypeRepository newInstance(AuthApiService authApiService) {
    return new VehicleTypeRepository(authApiService);
  }
}
