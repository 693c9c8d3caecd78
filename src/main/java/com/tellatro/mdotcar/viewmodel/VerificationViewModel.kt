/*
 * Handles phone code verification for the UI: resending and checking a code through the repository
 * as cold flows, plus a countdown to the code's expiry. Both flows set the shared loading flag
 * before the request and clear it as each result arrives. A successful login stores the token,
 * user id and profile before the result is passed on. The timer runs in its own job, which each
 * start replaces.
 */
package com.tellatro.mdotcar.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.repository.VerificationRepository
import com.tellatro.mdotcar.utils.GeneralUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@HiltViewModel
class VerificationViewModel @Inject constructor(private val repository: VerificationRepository) :
    ViewModel() {
    private val _isDataLoading = MutableStateFlow(false)
    val isDataLoading = _isDataLoading.asStateFlow()

    suspend fun resendVerificationCode(mobile: String) =
        flow {
            _isDataLoading.value = true
            repository.resendVerificationCode(mobile = GeneralUtils.removeZeroFromMobile(mobile = mobile)).collect {
                _isDataLoading.value = false
                emit(it)
            }
        }

    fun loginVerify(mobile: String, credentialKey: String) =
        flow {
            _isDataLoading.value = true
            repository.verifyCode(
                mobile = GeneralUtils.removeZeroFromMobile(mobile = mobile),
                credentialKey = credentialKey
            ).collect {
                // Only a 200 response with a non-blank token counts as success; any other result
                // is emitted without saving anything.
                if (it.statusCode == 200 && it.data?.data?.token?.isNotBlank() == true) {
                    repository.saveUserTokenAndID(
                        token = it.data.data?.token ?: "",
                        id = "${it.data.data?.user?.id}"
                    )
                    // The profile is published before the emit below, so a collector reacting to
                    // success already sees it.
                    ProfileData.profileData.value = it.data.data
                }
                _isDataLoading.value = false
                emit(it)
            }
        }

    // StateFlow for countdown
    private val _remainingTime = MutableStateFlow(0L)
    val remainingTime = _remainingTime.asStateFlow()

    private var timerJob: Job? = null

    /**
     * Start or reset the countdown timer.
     * @param expireTime Unix timestamp in seconds.
     */
    fun startTimer(expireTime: Long) {
        // Cancelling first keeps a single countdown writing remainingTime; with 0 the old timer
        // stops and the last value stays.
        timerJob?.cancel()
        if (expireTime == 0L) return
        timerJob = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                // Whole seconds, to match expireTime.
                val now = System.currentTimeMillis() / 1000
                // For example, expireTime 1000 and now 970 give 30; at or past 1000 it clamps to 0
                // and the loop ends.
                _remainingTime.value = if (expireTime > now) expireTime - now else 0L
                if (_remainingTime.value <= 0L) break
                delay(1000L)
            }
        }
    }
}
