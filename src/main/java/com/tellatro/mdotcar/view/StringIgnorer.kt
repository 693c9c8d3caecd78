/*
 * Shared no-op handler for String callbacks; every value is discarded.
 */
package com.tellatro.mdotcar.view

object StringIgnorer : (String) -> Unit {
    override fun invoke(it: String) {
        // ignored
    }
}
