/*
 * Creates a new Compose state seeded with the profile's rescue vehicle model id, or 0 when the
 * profile, meta, model or id is null.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.tellatro.mdotcar.data.enumClass.ProfileData

object VehicleIdStateInit : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {

        // The profile is read only once, so later profile changes do not update the returned
        // state.
        val profileData = ProfileData.profileData.value

        return mutableStateOf(
            value = profileData?.meta?.rescueVehicleModel?.id ?: 0
        )
    }
}
