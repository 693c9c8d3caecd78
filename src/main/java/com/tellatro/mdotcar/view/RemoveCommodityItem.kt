/*
 * Drops the first item equal to the given one from a copy of the commodity list and stores the
 * copy; a null list stays null.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import com.tellatro.mdotcar.remote.response.InvoiceItem

internal class RemoveCommodityItem(
    private val commodityItems: MutableState<List<InvoiceItem>?>,
    private val item: InvoiceItem
) : () -> Unit {
    override fun invoke() {
        commodityItems.value =
            commodityItems.value?.toMutableList()?.apply { remove(item) }
    }
}
