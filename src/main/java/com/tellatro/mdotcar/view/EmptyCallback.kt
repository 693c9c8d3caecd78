package com.tellatro.mdotcar.view

/**
 * Shared singleton for places that need a () -> Unit but must do nothing.
 */
internal object EmptyCallback : Function0<Unit> {
    override fun invoke() {
        // No-op callback.
    }
}
