/*
 * Wraps a delete callback as a function object that runs it when invoked.
 */
package com.tellatro.mdotcar.view

internal class InvoiceItemDeleteAction(
    private val deleteCallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        deleteCallback.invoke()
    }
}
