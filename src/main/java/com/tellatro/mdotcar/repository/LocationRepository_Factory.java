/*
 * Produces LocationRepository objects for Dagger; get() resolves the stored AuthApiService
 * provider and routes the service through newInstance to the repository constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public LocationRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public LocationRepository get() {
    return newInstance(authApiServiceProvider.get());
  }

  /**
   * Static equivalent of the public constructor, giving callers a factory built from the same
   * single provider.
   */
  public static LocationRepository_Factory create(Provider<AuthApiService> authApiServiceProvider) {
    return new LocationRepository_Factory(authApiServiceProvider);
  }

  public static LocationRepository newInstance(AuthApiService authApiService) {
    return new LocationRepository(authApiService);
  }
}
