/*
 * Produces UploadAvatarRepository objects for Dagger around one AuthApiService provider, which
 * get() resolves on each request before handing the service to newInstance.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.remote.AuthApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadAvatarRepository_Factory implements Factory<UploadAvatarRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  public UploadAvatarRepository_Factory(Provider<AuthApiService> authApiServiceProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public UploadAvatarRepository get() {
    return newInstance(authApiServiceProvider.get());
  }

  /**
   * Static alternative to the constructor; it stores the given provider without resolving it, so
   * no service is requested until get() runs.
   */
  public static UploadAvatarRepository_Factory create(
      Provider<AuthApiService> authApiServiceProvider) {
    return new UploadAvatarRepository_Factory(authApiServiceProvider);
  }

  public static UploadAvatarRepository newInstance(AuthApiService authApiService) {
    return new UploadAvatarRepository(authApiService);
  }
}
