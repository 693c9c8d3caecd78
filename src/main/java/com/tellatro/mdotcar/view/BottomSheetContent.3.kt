package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

// Draws a single service tag as a padded, rounded row holding its text.
@Composable
fun ServiceTagItem(tag: String) {
    // Modifier order matters: the first padding is spacing outside the rounded fill, with none at
    // the start, and the later 8.dp padding sits inside the fill around the text.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(end = 4.dp, start = 0.dp, top = 4.dp, bottom = 4.dp)
            .background(
                color = colorResource(id = R.color.service_tag_background),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(8.dp)
    ) {
        // Keeps the shared base style but replaces its colour and uses 12.sp text.
        Text(
            text = tag,
            style = TextStyleWhiteBook().copy(color = colorResource(id = R.color.service_tag), fontSize = 12.sp)
        )
    }
}
