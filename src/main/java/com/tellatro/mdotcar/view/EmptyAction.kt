/*
 * A single shared instance serves wherever a callback that ignores every call is needed.
 */
package com.tellatro.mdotcar.view

// No-op callback.
internal object EmptyAction: () -> Unit {
    override fun invoke() {}
}
