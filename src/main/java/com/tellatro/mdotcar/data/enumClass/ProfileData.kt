/*
 * Global Compose state holding the profile response, which starts as null.
 */
package com.tellatro.mdotcar.data.enumClass

import androidx.compose.runtime.mutableStateOf
import com.tellatro.mdotcar.remote.response.ProfileDataResponse

object ProfileData {
    var profileData = mutableStateOf<ProfileDataResponse?>(null)
}
