package com.tellatro.mdotcar.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Passes the given content through unchanged, adding no layout or modifiers of its own.
 */
internal fun bottomSheetContentLambda1(): @Composable (@Composable () -> Unit) -> Unit = { content: @Composable () -> Unit ->
    content()
}

/**
 * Built once at class load, so every caller shares one lambda instance and the argument compares
 * equal across recompositions.
 */
public val bottomSheetContentLambda1: @Composable (@Composable () -> Unit) -> Unit = bottomSheetContentLambda1()

/**
 * Same pass-through as the first lambda but a separate instance; the two never compare equal.
 */
internal fun bottomSheetContentLambda2(): @Composable (@Composable () -> Unit) -> Unit = { content: @Composable () -> Unit ->
    content()
}

public val bottomSheetContentLambda2: @Composable (@Composable () -> Unit) -> Unit = bottomSheetContentLambda2()

/**
 * Empty slot that renders nothing inside the animated visibility scope.
 */
internal fun bottomSheetContentLambda3(): @Composable AnimatedVisibilityScope.() -> Unit = { }

public val bottomSheetContentLambda3: @Composable AnimatedVisibilityScope.() -> Unit = bottomSheetContentLambda3()

/**
 * Each RowScope lambda here is empty and a distinct instance.
 */
internal fun bottomSheetContentLambda4(): @Composable RowScope.() -> Unit = { }

public val bottomSheetContentLambda4: @Composable RowScope.() -> Unit = bottomSheetContentLambda4()

internal fun bottomSheetContentLambda5(): @Composable RowScope.() -> Unit = { }

public val bottomSheetContentLambda5: @Composable RowScope.() -> Unit = bottomSheetContentLambda5()

internal fun bottomSheetContentLambda6(): @Composable RowScope.() -> Unit = { }

public val bottomSheetContentLambda6: @Composable RowScope.() -> Unit = bottomSheetContentLambda6()

internal fun bottomSheetContentLambda7(): @Composable RowScope.() -> Unit = { }

public val bottomSheetContentLambda7: @Composable RowScope.() -> Unit = bottomSheetContentLambda7()
