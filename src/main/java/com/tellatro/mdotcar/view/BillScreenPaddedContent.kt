/*
 * Composes BillScreenBody with the layout direction forced to right-to-left. The class only holds
 * the sixteen values it was built with and forwards them in constructor order. The MutableState
 * fields, serviceItems (an ObjectRef holding a MutableState) and bottomSheetState are passed by
 * reference. BillScreenBody and the caller therefore read and write the same state objects.
 * invoice may be null here, unlike in BillScreenBoxContent.
 */
package com.tellatro.mdotcar.view

import android.content.Context

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavController

import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.remote.response.InvoiceItem
import com.tellatro.mdotcar.viewmodel.BillViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is required because ModalBottomSheetState comes from the experimental Material API.
 * Without it, declaring the bottomSheetState field is flagged at compile time.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class BillScreenPaddedContent(
    private val showDialog: MutableState<Boolean>,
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
    private val finalPrice: String,
    private val viewModel: BillViewModel,
    private val invoice: Invoice?,
    private val context: Context
) {
    @Composable
    fun invoke(padding: PaddingValues) {
        // The bill screen is laid out right-to-left.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Only composables inside this lambda see Rtl through LocalLayoutDirection. Content
            // outside the provider keeps the surrounding direction.
            BillScreenBody(
                showDialog, navController, basePrice, serviceItems,
                coroutineScope, isService, isEdit,
                itemTitleState, itemPriceState, bottomSheetState,
                itemIndex, commodityItems, finalPrice, viewModel,
                invoice, context
            )
        }
    }
}
