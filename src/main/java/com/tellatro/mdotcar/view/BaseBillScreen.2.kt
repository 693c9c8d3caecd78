package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

/**
 * Keeps the theme's own font size, unlike the 12.sp cancel labels below.
 */
internal val baseBillLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.cancel),
        style = TextStylePrimaryBook()
    )
}

/**
 * Every snackbar shown through this host gets isError = false.
 */
internal val baseBillLambda2: @Composable (SnackbarHostState) -> Unit = {
    CustomSnackbarHost(it, isError = false)
}

/**
 * copy keeps the rest of the white book style and changes only the font size to 12.sp.
 */
internal val baseBillLambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.final_registration),
        textAlign = TextAlign.Start,
        style = TextStyleWhiteBook().copy(fontSize = 12.sp)
    )
}

/**
 * Same content as baseBillLambda6. Editing one does not change the other.
 */
internal val baseBillLambda4: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.cancel),
        textAlign = TextAlign.Start,
        style = TextStylePrimaryBook().copy(fontSize = 12.sp)
    )
}

/**
 * Same style as baseBillLambda3, with the yes_sure text.
 */
internal val baseBillLambda5: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.yes_sure),
        textAlign = TextAlign.Start,
        style = TextStyleWhiteBook().copy(fontSize = 12.sp)
    )
}

internal val baseBillLambda6: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.cancel),
        textAlign = TextAlign.Start,
        style = TextStylePrimaryBook().copy(fontSize = 12.sp)
    )
}
