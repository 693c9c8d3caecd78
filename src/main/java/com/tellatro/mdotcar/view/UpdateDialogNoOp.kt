package com.tellatro.mdotcar.view

/**
 * Callback with no effect; invoking it leaves all state unchanged.
 */
private object UpdateDialogNoOp : () -> Unit {
    override fun invoke() {
    }
}
