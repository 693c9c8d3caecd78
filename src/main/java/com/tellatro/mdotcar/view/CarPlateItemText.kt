/*
 * Draws one plate dropdown entry as full-width, end-aligned text in the gray book style recolored
 * to black_text_color, with overflowing text ending in an ellipsis.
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
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook

/**
 * Declared on RowScope, so it can only be called from inside a Row's content lambda.
 */
@Composable
internal fun RowScope.CarPlateItemText(titleItem: String) = Text(
    modifier = Modifier.fillMaxWidth(),
    text = titleItem,
    overflow = TextOverflow.Ellipsis,
    style = TextStyleGrayBook().copy(color = colorResource(id = R.color.black_text_color)),
    textAlign = TextAlign.End,
)
