package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class EndDateBorderDrawer(
    private val persianEndDate: MutableState<String>
) : Function1<DrawScope, Unit> {

    /**
     * Draws a rounded rectangle border, highlighted once an end date is set
     *
     * @param scope
     */
    override fun invoke(scope: DrawScope) {
        val cornerRadius = with(scope) { 8.dp.toPx() }

        val borderWidth = with(scope) { 1.dp.toPx() }

        val paneColor = when {
            // A null or empty date keeps the border gray; only a non-empty end date gets the
            // accent color.
            persianEndDate.value?.isEmpty() == false -> Color(0xFF5A5FCC)
            else -> Color.Gray
        }

        // The stroke is centered on its path, so shrinking by one width and offsetting by half
        // keeps it inside the bounds. For example, a 100x40 px area with a 3 px stroke is drawn as
        // 97x37 at (1.5, 1.5).
        val rect = scope.size.copy(
            width = scope.size.width - borderWidth,
            height = scope.size.height - borderWidth
        )

        val offset = borderWidth / 2

        scope.drawRoundRect(
            color = paneColor,
            topLeft = Offset(offset, offset),
            size = rect,
            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
            style = Stroke(width = borderWidth)
        )
    }
}
