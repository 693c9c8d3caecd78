package com.tellatro.mdotcar.view

import kotlin.Unit

/**
 * Each call runs deleteCallback directly, with no check or confirmation step.
 */
internal class InvoiceItemDeleteAction(
    private val deleteCallback: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        deleteCallback.invoke()
    }
}
