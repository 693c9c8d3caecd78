/*
 * Pairs a ServiceItem with a mutable isChecked flag.
 */
package com.tellatro.mdotcar.data.enumClass

import com.tellatro.mdotcar.remote.response.ServiceItem

data class ServiceItemWithCheckBox(
    val serviceItem: ServiceItem,
    var isChecked: Boolean
)
