/*
 * Creates a new observable string state that starts at the stored profile's rescue vehicle model
 * title.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.tellatro.mdotcar.data.enumClass.ProfileData

internal object VehicleNameState : () -> MutableState<String> {
    /**
     * Each call reads the profile again and makes a separate state; a null anywhere in the chain
     * gives "".
     */
    override fun invoke(): MutableState<String> =
        mutableStateOf(ProfileData.profileData?.value?.meta?.rescueVehicleModel?.title ?: "")
}
