/*
 * Provides reusable Compose slot lambdas for bottom sheets, each built once by an internal factory
 * and kept in a public val.
 */
package com.tellatro.mdotcar.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Only invokes the given content, adding no layout, modifiers or scope, so the content renders as
 * if passed directly.
 */
internal fun bottomSheetPassThroughContent(): @Composable (@Composable () -> Unit) -> Unit = { content: @Composable () -> Unit ->
    content()
}

public val bottomSheetPassThroughContent: @Composable (@Composable () -> Unit) -> Unit = bottomSheetPassThroughContent()

internal fun bottomSheetEmptyAnimatedContent(): @Composable AnimatedVisibilityScope.() -> Unit = { }

public val bottomSheetEmptyAnimatedContent: @Composable AnimatedVisibilityScope.() -> Unit = bottomSheetEmptyAnimatedContent()

internal fun bottomSheetEmptyRowContent(): @Composable RowScope.() -> Unit = { }

public val bottomSheetEmptyRowContent: @Composable RowScope.() -> Unit = bottomSheetEmptyRowContent()
