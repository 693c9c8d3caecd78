/*
 * Supplies BillRepository objects to Dagger: get() pulls an AuthApiService from the stored
 * provider and passes it to newInstance, which invokes the repository constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillRepository_Factory implements Factory<BillRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public BillRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public BillRepository get() {
    // No instance is cached here, so each get() call yields a distinct BillRepository.
    return newInstance(authApiServiceProvider.get());
  }

  public static BillRepository_Factory create(Provider<AuthApiService> authApiServiceProvider) {
    return new BillRepository_Factory(authApiServiceProvider);
  }

  public static BillRepository newInstance(AuthApiService authApiService) {
    return new BillRepository(authApiService);
  }
}
