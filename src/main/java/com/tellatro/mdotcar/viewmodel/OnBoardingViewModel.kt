/*
 * Persists the onboarding flag through OnBoardingRepository in viewModelScope, so the call returns
 * at once and the write is cancelled if the ViewModel is cleared first.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatro.mdotcar.repository.OnBoardingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OnBoardingViewModel @Inject constructor(
    private val repository: OnBoardingRepository
) : ViewModel() {

    fun saveOnBoardingState(value: Boolean) {
        viewModelScope.launch {
            repository.saveOnBoarding(value)
        }
    }
}
