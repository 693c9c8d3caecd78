/*
 * Produces WalletRepository objects for Dagger by resolving the stored AuthApiService provider on
 * each get() and passing the service through newInstance to the repository constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletRepository_Factory implements Factory<WalletRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public WalletRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public WalletRepository get() {
    // Each call returns a new WalletRepository; this factory keeps no instance between calls.
    return newInstance(authApiServiceProvider.get());
  }

  public static WalletRepository_Factory create(Provider<AuthApiService> authApiServiceProvider) {
    return new WalletRepository_Factory(authApiServiceProvider);
  }

  public static WalletRepository newInstance(AuthApiService authApiService) {
    return new WalletRepository(authApiService);
  }
}
