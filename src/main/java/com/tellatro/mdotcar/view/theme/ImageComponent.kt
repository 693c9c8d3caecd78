/*
 * Thin Compose wrappers that draw a drawable resource id or a ready Painter as an Icon or Image,
 * and a row that puts a tinted icon before a title. IconAndTitle builds on SetIcon; the SetImage
 * overloads stand alone.
 */
package com.tellatro.mdotcar.view.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Resolves the id with painterResource, so painter must name a drawable; the default Unspecified
 * tint leaves its colors untinted.
 */
@Composable
fun SetIcon(
    modifier: Modifier,
    painter: Int,
    tint: Color = Color.Unspecified,
    contentDescription: String? = ""
) {
    Icon(
        painter = painterResource(id = painter),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint
    )
}

@Composable
fun SetImage(
    modifier: Modifier,
    painter: Int,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = ""
) {
    Image(
        painter = painterResource(id = painter),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale
    )
}
/**
 * Overload for painters that do not come from a resource id.
 */
@Composable
fun SetImage(
    modifier: Modifier,
    painter: Painter,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = ""
) {
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale
    )
}

@Composable
fun IconAndTitle(title: String, icon: Int, tint: Color = Color.Unspecified) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The size is set before the padding, so the 8dp end padding sits inside the 24dp box and
        // the icon draws in 16dp by 24dp.
        SetIcon(
            modifier = Modifier
                .size(24.dp)
                .padding(end = 8.dp),
            painter = icon,
            tint = tint
        )
        // The title's gap from the icon comes only from that padding. The font size is forced to
        // 16sp, and the rest of the style is kept.
        Text(
            text = title,
            modifier = Modifier.padding(
                start = 0.dp,
            ),
            style = TextStyleWhiteMediume().copy(fontSize = 16.sp)
        )
    }
}
