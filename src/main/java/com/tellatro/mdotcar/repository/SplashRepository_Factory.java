/*
 * Supplies SplashRepository objects to Dagger from two providers, one for the auth API service and
 * one for the data store repository. get() resolves both and passes them to newInstance, whose
 * argument order matches the SplashRepository constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.dataStore.DataStoreRepository;
import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashRepository_Factory implements Factory<SplashRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<DataStoreRepository> dataStoreProvider;

  public SplashRepository_Factory(Provider<AuthApiService> authApiServiceProvider,
      Provider<DataStoreRepository> dataStoreProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SplashRepository get() {
    // Arguments are resolved left to right, auth service first, and each call returns a newly
    // built repository.
    return newInstance(authApiServiceProvider.get(), dataStoreProvider.get());
  }

  public static SplashRepository_Factory create(Provider<AuthApiService> authApiServiceProvider,
      Provider<DataStoreRepository> dataStoreProvider) {
    return new SplashRepository_Factory(authApiServiceProvider, dataStoreProvider);
  }

  public static SplashRepository newInstance(AuthApiService authApiService,
      DataStoreRepository dataStore) {
    return new SplashRepository(authApiService, dataStore);
  }
}
