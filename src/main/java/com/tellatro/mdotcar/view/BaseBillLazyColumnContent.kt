/*
 * Fills a lazy list with one item, drawn by BaseBillLazyItem, as a function object given to a lazy
 * column. It holds no state of its own: each state holder from the caller passes through
 * unchanged, so the item reads and writes the same price, item lists, edit flags, text fields,
 * index and bottom sheet.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellatro.mdotcar.remote.response.InvoiceItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class BaseBillLazyColumnContent(
    private val navController: NavController,
    private val basePrice: MutableState<Int>,
    private val serviceItems: Ref.ObjectRef<MutableState<List<InvoiceItem>?>>,
    private val coroutineScope: CoroutineScope,
    private val isService: MutableState<Boolean>,
    private val isEdit: MutableState<Boolean>,
    private val itemTitleState: MutableState<String>,
    private val itemPriceState: MutableState<String>,
    private val bottomSheetState: ModalBottomSheetState,
    private val itemIndex: MutableState<Int>,
    private val commodityItems: MutableState<List<InvoiceItem>?>,
    private val finalPrice: String
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // finalPrice is a plain String fixed when this object is built, while the Ref itself is
        // passed, so its element is read only later.
        lazyColumn.item(
            content = BaseBillLazyItem(
                navController, basePrice, serviceItems, coroutineScope,
                isService, isEdit, itemTitleState, itemPriceState,
                bottomSheetState, itemIndex, commodityItems, finalPrice
            )
        )
    }
}
