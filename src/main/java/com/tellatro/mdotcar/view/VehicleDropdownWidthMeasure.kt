/*
 * Layout callback that stores the measured pixel width, converted to Dp, in shared state.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class VehicleDropdownWidthMeasure(
    private val dropdownWidth: MutableState<Dp>,
    private val localDensity: Density
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        // Density.run supplies toDp; 720 px at density 2.0 becomes 360.dp.
        dropdownWidth.value = localDensity.run {
            coordinates.size.width.toDp()
        }
    }
}
