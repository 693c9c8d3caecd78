/*
 * Builds FinalBillRepository instances for Dagger by resolving the single AuthApiService provider
 * on each get() and passing the service to the static newInstance constructor wrapper.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinalBillRepository_Factory implements Factory<FinalBillRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public FinalBillRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public FinalBillRepository get() {
    return newInstance(authApiServiceProvider.get());
  }

  public static FinalBillRepository_Factory create(Provider<AuthApiService> authApiServiceProvider) {
    return new FinalBillRepository_Factory(authApiServiceProvider);
  }

  /**
   * Lets callers that already hold an AuthApiService build the repository directly, without going
   * through a provider.
   */
  public static FinalBillRepository newInstance(AuthApiService authApiService) {
    return new FinalBillRepository(authApiService);
  }
}
