package com.tellatro.mdotcar.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.tellatro.mdotcar.ActivityStateManager

/**
 * Disposable effect that manages activity visibility state for the home screen lifecycle.
 * Updates [ActivityStateManager] when the home screen is composed and disposed.
 */
val ActivityVisibilityEffect: DisposableEffectScope.() -> DisposableEffectResult = {

    ActivityStateManager.isHomeScreenVisible = true

    onDispose {
        // Clearing the flag on dispose pairs with the set above, so leaving the home screen resets
        // visibility.
        ActivityStateManager.isHomeScreenVisible = false
    }
}
