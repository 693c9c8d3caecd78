/*
 * Supplies OnBoardingViewModel objects to Dagger, each built around an OnBoardingRepository pulled
 * from the Provider handed to the constructor.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.OnBoardingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingViewModel_Factory implements Factory<OnBoardingViewModel> {
  private final Provider<OnBoardingRepository> repositoryProvider;

  public OnBoardingViewModel_Factory(Provider<OnBoardingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OnBoardingViewModel get() {
    // One provider lookup and one new view model per call, with nothing kept between calls.
    return newInstance(repositoryProvider.get());
  }

  public static OnBoardingViewModel_Factory create(
      Provider<OnBoardingRepository> repositoryProvider) {
    return new OnBoardingViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so the view model can be built straight from a repository; get reaches the constructor
   * only through here.
   */
  public static OnBoardingViewModel newInstance(OnBoardingRepository repository) {
    return new OnBoardingViewModel(repository);
  }
}
