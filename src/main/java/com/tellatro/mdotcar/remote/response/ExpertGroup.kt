/*
 * Describes an expert group; Gson's SerializedName annotations map snake-case JSON keys onto
 * camel-case properties.
 */
package com.tellatro.mdotcar.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Only title may be null; commissionPercentage stays a String.
 */
data class ExpertGroup (
    @SerializedName("id"                    ) val id                   : Int,
    @SerializedName("machine_name"          ) val machineName          : String,
    @SerializedName("title"                 ) val title                : String?,
    @SerializedName("commission_percentage" ) val commissionPercentage : String
)
