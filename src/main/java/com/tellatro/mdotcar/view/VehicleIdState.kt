/*
 * Creates a new observable int state that starts at the stored profile's rescue vehicle model id.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

import com.tellatro.mdotcar.data.enumClass.ProfileData

internal object VehicleIdState : () -> MutableIntState {
    /**
     * Each call reads the profile again and makes a separate state; a null anywhere in the chain
     * gives 0.
     */
    override fun invoke(): MutableIntState =
        mutableIntStateOf(ProfileData.profileData?.value?.meta?.rescueVehicleModel?.id ?: 0)
}
