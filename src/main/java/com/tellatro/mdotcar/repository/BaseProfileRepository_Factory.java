/*
 * Supplies BaseProfileRepository objects to Dagger through its Factory interface. It holds one
 * provider for the auth API service and one for the data store repository. Each get() call
 * resolves both providers and hands the results to newInstance, which calls the repository
 * constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.dataStore.DataStoreRepository;
import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseProfileRepository_Factory implements Factory<BaseProfileRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<DataStoreRepository> dataStoreProvider;

  public BaseProfileRepository_Factory(Provider<AuthApiService> authApiServiceProvider,
      Provider<DataStoreRepository> dataStoreProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public BaseProfileRepository get() {
    // The auth service is resolved before the data store, and each call builds a new repository
    // rather than reusing an earlier one.
    return newInstance(authApiServiceProvider.get(), dataStoreProvider.get());
  }

  public static BaseProfileRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider,
      Provider<DataStoreRepository> dataStoreProvider) {
    return new BaseProfileRepository_Factory(authApiServiceProvider, dataStoreProvider);
  }

  public static BaseProfileRepository newInstance(AuthApiService authApiService,
      DataStoreRepository dataStore) {
    return new BaseProfileRepository(authApiService, dataStore);
  }
}
