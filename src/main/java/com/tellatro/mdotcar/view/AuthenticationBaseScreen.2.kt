package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook

// Content of the support phone TextButton
internal val authenticationLambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.support_tel), style = TextStylePrimaryBook())
}
