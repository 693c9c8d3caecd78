/*
 * Supplies the dropdown menu body, with one item for each rescue vehicle in the observed list.
 * Each item's click handler gets that vehicle together with the caller's expanded, title and id
 * states. Its label comes from VehicleTypeItemText.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tellatro.mdotcar.remote.response.RescueVehicle

class VehicleTypeDropdownContent(
    private val vehicleTypeList: State<List<RescueVehicle>>,
    private val vehicleTypeDropdownExpanded: MutableState<Boolean>,
    private val vehicleTypeState: MutableState<String>,
    private val vehicleIdState: MutableState<Int>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(dropdownMenu: ColumnScope) {
        // Reading the list's value during composition makes the menu recompose when the list
        // changes. An empty list gives an empty menu.
        vehicleTypeList.value.forEach { vehicleObj ->
            DropdownMenuItem(
                onClick = VehicleTypeItemClick(
                    dropdownExpanded = vehicleTypeDropdownExpanded,
                    vehicleTypeState = vehicleTypeState,
                    titleItem = vehicleObj,
                    vehicleIdState = vehicleIdState
                )
            ) {
                VehicleTypeItemText(
                    titleItem = vehicleObj
                )
            }
        }
    }
}
