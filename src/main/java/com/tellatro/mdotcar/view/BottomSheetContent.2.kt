package com.tellatro.mdotcar.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

// Lays out the source and destination icons beside their addresses and draws a dashed line
// between the icons.
@Composable
fun AddressItem(details: Details?) {
    val density = LocalDensity.current
    val context = LocalContext.current
    // Height of the dashed line. It starts at 0.dp, so the first frame draws no line until the
    // first address reports its position and triggers recomposition.
    val textDistance = remember { mutableStateOf(0.dp) }

    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier.padding(end = 8.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            Icon(
                painter = painterResource(R.drawable.ic_source),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
            // The !! requires details and its coordinates to be non-null. Only lists with two or
            // more points get the dashed line and destination icon.
            if (details?.coordinates!!.size > 1) {
                Spacer(Modifier.height(4.dp))
                Canvas(
                    Modifier
                        .height(textDistance.value)
                        .width(1.dp)
                ) {
                    val canvasWidth = size.width
                    val canvasHeight = size.height
                    val color = Color(context.getColor(R.color.border_color))
                    // The line is centred in the 1dp-wide canvas. Stroke width and the
                    // 10-on/10-off dash pattern are in pixels, so the dash spacing varies with
                    // screen density.
                    drawLine(
                        start = Offset(x = canvasWidth / 2, y = 0f),
                        end = Offset(x = canvasWidth / 2, y = canvasHeight),
                        color = color,
                        strokeWidth = 3f,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(10f, 10f), 0f
                        )
                    )
                }
                Spacer(Modifier.height(2.dp))

                Icon(
                    painter = painterResource(R.drawable.ic_destination),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = details?.coordinates?.get(0)?.address ?: "",
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    // Bottom edge of the text within its parent
                    val y = coordinates.positionInParent().y
                    // Line height equals the first address's bottom edge. For example, a top of
                    // 0px and a height of 48px at density 3 give 16.dp.
                    textDistance.value = with(density) {
                        (coordinates.size.height + y).toDp()
                    }
                },
                textAlign = TextAlign.Start,
                style = TextStyleWhiteBook().copy(
                    color = colorResource(id = R.color.service_tag)
                )
            )
            // Only the first two coordinates are ever shown. Points beyond index 1 are ignored.
            if (details?.coordinates!!.size > 1) {
                Spacer(Modifier.height(20.dp))
                Text(
                    text = details?.coordinates?.get(1)?.address ?: "",
                    textAlign = TextAlign.Start,
                    style = TextStyleWhiteBook().copy(
                        color = colorResource(id = R.color.service_tag)
                    )
                )
            }
        }
    }
}
