package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.remote.response.InvoiceItem
import kotlin.jvm.internal.Ref

class RemoveServiceItem(
    private val serviceItems: Ref.ObjectRef<MutableState<List<InvoiceItem>?>>,
    private val item: InvoiceItem
) : () -> Unit {
    /**
     * Only the first element equal to item is removed. If nothing matches, an unchanged copy is
     * still assigned.
     */
    override fun invoke() {
        // A missing list stays missing; otherwise a copy without the item replaces it.
        serviceItems.element.value =
            serviceItems.element.value?.toMutableList()?.apply { remove(item) }
    }
}
