/*
 * Persists the onboarding choice by writing the given boolean under the SHOW_ONBOARDING key
 * through DataStoreRepository.
 */
package com.tellatro.mdotcar.repository

import com.tellatro.mdotcar.dataStore.DataStoreRepository
import javax.inject.Inject

class OnBoardingRepository @Inject constructor (private val dataStore: DataStoreRepository) {


    suspend fun saveOnBoarding( value: Boolean) {
        dataStore.putBoolean(key = "SHOW_ONBOARDING", value = value)
    }
}
