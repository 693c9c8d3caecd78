/*
 * Produces LoginRepository objects for Dagger, resolving the AuthApiService provider on each get()
 * call and passing the service to newInstance, which calls the constructor.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public LoginRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public LoginRepository get() {
    // Nothing is kept between calls, so two get() calls yield two separate LoginRepository
    // objects.
    return newInstance(authApiServiceProvider.get());
  }

  public static LoginRepository_Factory create(Provider<AuthApiService> authApiServiceProvider) {
    return new LoginRepository_Factory(authApiServiceProvider);
  }

  public static LoginRepository newInstance(AuthApiService authApiService) {
    return new LoginRepository(authApiService);
  }
}
