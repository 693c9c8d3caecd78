package com.tellatro.mdotcar.view

/**
 * Shared callback that does nothing, for dialog actions needing no work.
 */
private object ImageSourceDialogNoOp : () -> Unit {
    override fun invoke() = Unit
}
