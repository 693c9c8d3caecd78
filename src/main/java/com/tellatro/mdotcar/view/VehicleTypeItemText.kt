/*
 * Draws a vehicle type entry's title as full-width, end-aligned text in the gray book style
 * recolored to black_text_color, with an ellipsis on overflow. It matches CarPlateItemText except
 * that it takes a RescueVehicle.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.RescueVehicle
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook

/**
 * Only the title is shown; the id is stored by VehicleTypeItemClick when the entry is clicked.
 */
@Composable
internal fun RowScope.VehicleTypeItemText(titleItem: RescueVehicle) = Text(
    modifier = Modifier.fillMaxWidth(),
    text = titleItem.title,
    overflow = TextOverflow.Ellipsis,
    style = TextStyleGrayBook().copy(color = colorResource(id = R.color.black_text_color)),
    textAlign = TextAlign.End,
)
