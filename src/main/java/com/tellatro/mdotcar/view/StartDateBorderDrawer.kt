/*
 * Draws the outline of the start-date field onto a DrawScope and picks its colour by whether a
 * Persian start date is set. It matches EndDateBorderDrawer, which does the same for the end date.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class StartDateBorderDrawer(private val persianFromDate: MutableState<String>) :
    (DrawScope) -> Unit {
    /**
     * Draws a rounded rectangle border, highlighted once a start date is set
     */
    override fun invoke(
        Canvas: DrawScope,
    ) {
        // The 8 dp corners and 1 dp stroke are turned into pixels with the scope's density, so
        // they look the same size on any screen.
        val cornerRadiusPx = with(Canvas) { 8.dp.toPx() }
        val strokeWidthPx = with(Canvas) { 1.dp.toPx() }
        val borderColor = if (persianFromDate.value.isNullOrEmpty()) {
            Color.Gray
        } else {
            Color(0xFF5A5FCC)
        }
        // Inset by half the stroke so the border stays inside the canvas bounds
        Canvas.drawRoundRect(
            color = borderColor,
            topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2),
            size = Canvas.size.copy(
                width = Canvas.size.width - strokeWidthPx,
                height = Canvas.size.height - strokeWidthPx
            ),
            cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx),
            style = Stroke(width = strokeWidthPx)
        )
    }
}
