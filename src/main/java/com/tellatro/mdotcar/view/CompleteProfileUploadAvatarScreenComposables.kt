/*
 * Supplies a row-scoped button label showing the do-later string in the primary book style, built
 * once by its factory and kept in a public val.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook

internal fun doLaterButtonContent(): @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.do_later), style = TextStylePrimaryBook())
}

public val doLaterButtonContent: @Composable RowScope.() -> Unit = doLaterButtonContent()
