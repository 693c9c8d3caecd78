/*
 * Draws a white outlined ring that fills clockwise from twelve o'clock as an animated fraction
 * grows. The class is itself a draw lambda, and each redraw reads the Animatable's current value.
 */
package com.tellatro.mdotcar.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class ProgressArcDrawer(
    private val progress: Animatable<Float, AnimationVector1D>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawArc(
                color = Color.White,
                startAngle = -90f,
                sweepAngle = progress.value * 360,
                useCenter = false,
                style = Stroke(
                    width = 2.dp.toPx(),
                    cap = StrokeCap.Round
                )
            )
        }
    }
}
