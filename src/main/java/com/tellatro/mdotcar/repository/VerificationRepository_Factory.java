/*
 * Supplies VerificationRepository objects to Dagger from an auth API service provider and a data
 * store repository provider, both stored once at construction. Each get() resolves the two
 * providers and passes the results to newInstance, which calls the repository constructor in that
 * order.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.dataStore.DataStoreRepository;
import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationRepository_Factory implements Factory<VerificationRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<DataStoreRepository> dataStoreProvider;

  public VerificationRepository_Factory(Provider<AuthApiService> authApiServiceProvider,
      Provider<DataStoreRepository> dataStoreProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public VerificationRepository get() {
    // Providers are read at call time, auth service before data store, and no repository is cached
    // between calls.
    return newInstance(authApiServiceProvider.get(), dataStoreProvider.get());
  }

  public static VerificationRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider,
      Provider<DataStoreRepository> dataStoreProvider) {
    return new VerificationRepository_Factory(authApiServiceProvider, dataStoreProvider);
  }

  public static VerificationRepository newInstance(AuthApiService authApiService,
      DataStoreRepository dataStore) {
    return new VerificationRepository(authApiService, dataStore);
  }
}
