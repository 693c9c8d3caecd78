package com.tellatro.mdotcar.view

/**
 * Shared callback for places where a press should do nothing.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}
