package com.tellatro.mdotcar.view

/**
 * Same no-op as FirstStringIgnorer, kept as its own singleton object.
 */
object SecondStringIgnorer : (String) -> Unit {
    override fun invoke(it: String) {
        // ignored
    }
}
