/*
 * Wraps the save action as a zero-argument function, so a click handler can take it directly and
 * start the suspending save with the states given at construction.
 */
package com.tellatro.mdotcar.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.tellatro.mdotcar.remote.response.InvoiceItem

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BaseBillSaveClick(
    private val coroutineScope: CoroutineScope,
    private val isService: MutableState<Boolean>,
    private val isEdit: MutableState<Boolean>,
    private val serviceItems: Ref.ObjectRef<MutableState<List<InvoiceItem>?>>,
    private val itemTitleState: MutableState<String>,
    private val itemPriceState: MutableState<String>,
    private val commodityItems: MutableState<List<InvoiceItem>?>,
    private val bottomSheetState: ModalBottomSheetState,
    private val itemIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // saveBillItem suspends while hiding the sheet, so it runs in a launched coroutine and
        // invoke returns at once; each click starts its own save.
        coroutineScope.launch {
            saveBillItem(
                isService,
                isEdit,
                serviceItems,
                itemTitleState,
                itemPriceState,
                commodityItems,
                bottomSheetState,
                itemIndex
            )
        }
    }
}
