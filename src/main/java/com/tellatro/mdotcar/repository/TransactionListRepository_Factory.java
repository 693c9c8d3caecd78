/*
 * Implements Dagger's Factory for TransactionListRepository: get() takes an AuthApiService from
 * the stored provider, and newInstance passes it to the repository constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionListRepository_Factory implements Factory<TransactionListRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public TransactionListRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public TransactionListRepository get() {
    // The service is fetched from the provider at call time, and a new repository is created on
    // every call rather than reused.
    return newInstance(authApiServiceProvider.get());
  }

  public static TransactionListRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider) {
    return new TransactionListRepository_Factory(authApiServiceProvider);
  }

  public static TransactionListRepository newInstance(AuthApiService authApiService) {
    return new TransactionListRepository(authApiService);
  }
}
