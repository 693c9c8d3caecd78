/*
 * Creates a new Compose state seeded with the profile's rescue vehicle model title, or an empty
 * string when any link is null.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.tellatro.mdotcar.data.enumClass.ProfileData

object VehicleTypeStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {

        // The profile is read once, and the returned state is not tied to it afterwards.
        val profileData = ProfileData.profileData.value

        return mutableStateOf(
            profileData?.meta?.rescueVehicleModel?.title ?: ""
        )
    }
}
