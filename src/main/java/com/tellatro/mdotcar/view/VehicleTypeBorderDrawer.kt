/*
 * Draws a light gray 1dp outline with 8dp rounded corners that stays inside the canvas bounds.
 */
package com.tellatro.mdotcar.view

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

object VehicleTypeBorderDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Both values are converted inside the DrawScope, so the pixel sizes follow the canvas
        // density.
        val cornerRadius = with(canvas) { 8.dp.toPx() }
        val strokeWidth = with(canvas) { 1.dp.toPx() }

        // A stroke is centred on its path, so the rect is one stroke width smaller and starts half
        // a stroke in. For example, a 100px canvas with a 3px stroke gives a 97px rect starting at
        // 1.5px, so the outer edge spans exactly 0 to 100px.
        val borderSize = Size(
            width = canvas.size.width - strokeWidth,
            height = canvas.size.height - strokeWidth
        )

        // top left'den kendi size 'ını yapacak şekilde çizdirdik.
        // corner radius ile köşeleri yontuk.
        // stroke ile de border'ın width ına ulasmasını sagladık
        canvas.drawRoundRect(
            color = Color.LightGray,
            topLeft = Offset(strokeWidth / 2, strokeWidth / 2),
            size = borderSize,
            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
            style = Stroke(strokeWidth)
        )
    }
}
