/*
 * Writes the title and price from the bill's bottom sheet into the service or commodity item list,
 * chosen by isService, then clears both fields and hides the sheet. When isEdit is true, the entry
 * at itemIndex is replaced; otherwise a new item is appended.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.remote.response.InvoiceItem

import kotlin.jvm.internal.Ref

suspend fun saveBillItem(
    isService: MutableState<Boolean>,
    isEdit: MutableState<Boolean>,
    serviceItems: Ref.ObjectRef<MutableState<List<InvoiceItem>?>>,
    itemTitleState: MutableState<String>,
    itemPriceState: MutableState<String>,
    commodityItems: MutableState<List<InvoiceItem>?>,
    bottomSheetState: ModalBottomSheetState,
    itemIndex: MutableState<Int>
) {
    // Read as the price field reads it, so Persian digits count too; a number too long for a Long
    // leaves the sheet as it is.
    val price = itemPriceState.value.toLongOrNull()?.toDouble() ?: return
    // Each branch builds a new mutable copy and assigns it, so the state holds a new list. If the
    // list is null, the result stays null and the item is dropped. When editing, itemIndex must be
    // a valid index in the list.
    if (isService.value) {
        if (isEdit.value) {
            serviceItems.element.value =
                serviceItems.element.value?.toMutableList()
                    ?.also {
                        it[itemIndex.value] =
                            it[itemIndex.value].copy(
                                title = itemTitleState.value,
                                unit_price = price,
                                total_price = price
                            )
                    }
        } else {
            // A price of 1500 sets both the unit and the total price to 1500.0.
            val item = InvoiceItem(0.0, itemTitleState.value, "", "SERVICE", 0.0, "", price, price)
            serviceItems.element.value = serviceItems.element.value?.toMutableList()?.apply { add(item) }
        }
    } else {
        if (isEdit.value) {
            commodityItems.value =
                commodityItems.value?.toMutableList()
                    ?.also {
                        it[itemIndex.value] =
                            it[itemIndex.value].copy(
                                title = itemTitleState.value,
                                unit_price = price,
                                total_price = price
                            )
                    }
        } else {
            val item = InvoiceItem(0.0, itemTitleState.value, "", "COMMODITY", 0.0, "", price, price)
            commodityItems.value = commodityItems.value?.toMutableList()?.apply { add(item) }
        }
    }
    itemTitleState.value = ""
    itemPriceState.value = ""
    // hide is a suspending call, so this function must run inside a coroutine.
    bottomSheetState.hide()
}
