/*
 * Implements Dagger's Factory for IncreaseBalanceRepository, keeping one AuthApiService provider
 * that create() or the constructor supplies once and get() reads on every request.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncreaseBalanceRepository_Factory implements Factory<IncreaseBalanceRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public IncreaseBalanceRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public IncreaseBalanceRepository get() {
    // The provider is asked for a service at call time, not at construction, and a fresh
    // repository wraps whatever it returns.
    return newInstance(authApiServiceProvider.get());
  }

  public static IncreaseBalanceRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider) {
    return new IncreaseBalanceRepository_Factory(authApiServiceProvider);
  }

  public static IncreaseBalanceRepository newInstance(AuthApiService authApiService) {
    return new IncreaseBalanceRepository(authApiService);
  }
}
