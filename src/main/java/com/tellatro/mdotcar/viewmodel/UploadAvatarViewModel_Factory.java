/*
 * Builds an UploadAvatarViewModel from two injected providers, one for the avatar upload
 * repository and one for the profile repository. create only keeps the providers. get resolves
 * both on every call and passes them to newInstance, which just calls the constructor. newInstance
 * can also be used directly when both repositories are already at hand.
 */
package com.tellatro.mdotcar.viewmodel;

import com.tellatro.mdotcar.repository.BaseProfileRepository;
import com.tellatro.mdotcar.repository.UploadAvatarRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadAvatarViewModel_Factory implements Factory<UploadAvatarViewModel> {
  /**
   * This provider is resolved lazily inside get, never in the constructor.
   */
  private final Provider<UploadAvatarRepository> uploadAvatarRepositoryProvider;

  private final Provider<BaseProfileRepository> profileRepositoryProvider;

  public UploadAvatarViewModel_Factory(
      Provider<UploadAvatarRepository> uploadAvatarRepositoryProvider,
      Provider<BaseProfileRepository> profileRepositoryProvider) {
    this.uploadAvatarRepositoryProvider = uploadAvatarRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public UploadAvatarViewModel get() {
    // Both providers are asked anew on each call, upload repository first, so whether instances
    // repeat depends on how the providers are scoped.
    return newInstance(uploadAvatarRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static UploadAvatarViewModel_Factory create(
      Provider<UploadAvatarRepository> uploadAvatarRepositoryProvider,
      Provider<BaseProfileRepository> profileRepositoryProvider) {
    return new UploadAvatarViewModel_Factory(uploadAvatarRepositoryProvider, profileRepositoryProvider);
  }

  public static UploadAvatarViewModel newInstance(UploadAvatarRepository uploadAvatarRepository,
      BaseProfileRepository profileRepository) {
    return new UploadAvatarViewModel(uploadAvatarRepository, profileRepository);
  }
}
