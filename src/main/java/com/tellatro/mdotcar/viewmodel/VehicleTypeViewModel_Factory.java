/*
 * Builds a VehicleTypeViewModel on request from a vehicle type repository provider and a profile
 * repository provider. create stores the providers unresolved. get resolves both each time and
 * forwards them to newInstance, which is the direct constructor call. Callers with both
 * repositories in hand can use newInstance directly.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.BaseProfileRepository;
import com.tellatro.mdotcar.repository.VehicleTypeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleTypeViewModel_Factory implements Factory<VehicleTypeViewModel> {
  /**
   * This provider is not resolved until get runs.
   */
  private final Provider<VehicleTypeRepository> vehicleTypeRepositoryProvider;

  private final Provider<BaseProfileRepository> profileRepositoryProvider;

  public VehicleTypeViewModel_Factory(
      Provider<VehicleTypeRepository> vehicleTypeRepositoryProvider,
      Provider<BaseProfileRepository> profileRepositoryProvider) {
    this.vehicleTypeRepositoryProvider = vehicleTypeRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public VehicleTypeViewModel get() {
    // Every call fetches from both providers, vehicle type first, so whether repositories are
    // reused depends on their scope.
    return newInstance(vehicleTypeRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static VehicleTypeViewModel_Factory create(
      Provider<VehicleTypeRepository> vehicleTypeRepositoryProvider,
      Provider<BaseProfileRepository> profileRepositoryProvider) {
    return new VehicleTypeViewModel_Factory(vehicleTypeRepositoryProvider, profileRepositoryProvider);
  }

  public static VehicleTypeViewModel newInstance(VehicleTypeRepository vehicleTypeRepository,
      BaseProfileRepository profileRepository) {
    return new VehicleTypeViewModel(vehicleTypeRepository, profileRepository);
  }
}
