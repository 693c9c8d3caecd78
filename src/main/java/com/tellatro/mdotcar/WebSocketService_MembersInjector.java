/*
 * Sets a WebSocketService's locationRepository field from a Provider: the constructor or create
 * stores the provider, and injectMembers asks it for a LocationRepository and passes that to the
 * static setter.
 */
package com.tellatro.mdotcar;

import com.tellatro.mdotcar.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSocketService_MembersInjector implements MembersInjector<WebSocketService> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  public WebSocketService_MembersInjector(Provider<LocationRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  public static MembersInjector<WebSocketService> create(
      Provider<LocationRepository> locationRepositoryProvider) {
    return new WebSocketService_MembersInjector(locationRepositoryProvider);
  }

  @Override
  public void injectMembers(WebSocketService instance) {
    // get() runs at injection time, not at construction, so the provider is asked once for each
    // instance injected.
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  public static void injectLocationRepository(WebSocketService instance,
      LocationRepository locationRepository) {
    // Plain field assignment, so locationRepository cannot be private in WebSocketService.
    instance.locationRepository = locationRepository;
  }
}
