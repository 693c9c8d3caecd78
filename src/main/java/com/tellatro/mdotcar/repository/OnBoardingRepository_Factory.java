/*
 * Supplies OnBoardingRepository objects to Dagger from a single DataStoreRepository provider and
 * takes no AuthApiService; get() resolves the provider and passes the store to newInstance.
 */
package com.tellatro.mdotcar.repository;

import com.tellatro.mdotcar.dataStore.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingRepository_Factory implements Factory<OnBoardingRepository> {
  private final Provider<DataStoreRepository> dataStoreProvider;

  public OnBoardingRepository_Factory(Provider<DataStoreRepository> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public OnBoardingRepository get() {
    // The data store is looked up at call time, and every call constructs a new repository around
    // it.
    return newInstance(dataStoreProvider.get());
  }

  public static OnBoardingRepository_Factory create(
      Provider<DataStoreRepository> dataStoreProvider) {
    return new OnBoardingRepository_Factory(dataStoreProvider);
  }

  public static OnBoardingRepository newInstance(DataStoreRepository dataStore) {
    return new OnBoardingRepository(dataStore);
  }
}
