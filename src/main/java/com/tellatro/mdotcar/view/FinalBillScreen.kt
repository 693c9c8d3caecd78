/*
 * Loads one service request's final bill by tracking code and shows it as a right-to-left list.
 * FinalBillScreen keeps the request and the invoice item groups in remembered state holders and
 * starts one load when it first enters composition. It passes the same holders down to the list
 * content, so values written by the load make the bill recompose. getInvoiceData collects the view
 * model's flow on the screen's coroutine scope. invoiceDataCollector fills the holders on a 200
 * reply that has data, and otherwise shows the error text in the snackbar.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.ApiResponse
import com.tellatro.mdotcar.remote.response.BaseServerResponse
import com.tellatro.mdotcar.remote.response.ReportInvoiceItem
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.viewmodel.FinalBillViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Composable
fun FinalBillScreen(navController: NavController, viewModel : FinalBillViewModel = hiltViewModel() , tracking_code : String = "" , bottomMenuIsShowing : String = "0" ){

    val coroutineScope = rememberCoroutineScope()

    val scaffoldState = rememberScaffoldState()

    // Every holder starts as null or 0 and keeps that value until a successful reply arrives, so
    // the bill first composes with no request, null item lists and a zero base price.
    val invoice = remember { mutableStateOf<ReportServiceRequest?>(null) }

    val baseItems = remember { mutableStateOf<List<ReportInvoiceItem>?>(null) }
    val basePrice = remember { mutableStateOf<Int>(0) }

    val serviceItems = remember { mutableStateOf<List<ReportInvoiceItem>?>(null) }

    val commodityItems = remember { mutableStateOf<List<ReportInvoiceItem>?>(null) }

    // The Unit key runs the load once per entry into composition rather than on each
    // recomposition; leaving the screen and coming back starts it again.
    LaunchedEffect(key1 = Unit){
        getInvoiceData(
            coroutineScope,
            viewModel,
            tracking_code,
            invoice,
            baseItems,
            basePrice,
            serviceItems,
            commodityItems,
            scaffoldState
        )
    }

    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = finalBillSnackbarHost,
    ) {

        // Right-to-left layout applies to everything inside the scaffold's content, that is the
        // whole bill list.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

            finalBillContent(
                bottomMenuIsShowing,
                navController,
                invoice,
                basePrice,
                serviceItems,
                commodityItems
            )
        }
    }
}

private fun getInvoiceData(
    coroutineScope: CoroutineScope,
    model: FinalBillViewModel,
    trackingCode: String,
    invoice: MutableState<ReportServiceRequest?>,
    baseItems: MutableState<List<ReportInvoiceItem>?>,
    basePrice: MutableState<Int>,
    serviceItems: MutableState<List<ReportInvoiceItem>?>,
    commodityItems: MutableState<List<ReportInvoiceItem>?>,
    scaffoldState: ScaffoldState
) {
    // The job runs in the screen's remembered scope, not in the LaunchedEffect's scope, and is
    // cancelled when the screen leaves composition.
    coroutineScope.launch {

        // Each response the flow emits passes through the collector in turn, so a later reply
        // overwrites the values an earlier one wrote.
        model.getInvoiceData(trackingCode)
            .collect(
                invoiceDataCollector(
                    invoice, baseItems, basePrice,
                    serviceItems, commodityItems, scaffoldState
                )
            )
    }
}

/**
 * Puts the request and its first invoice's items, split by type, into the state holders; an error
 * shows its message in the snackbar.
 */
private fun invoiceDataCollector(
    invoice: MutableState<ReportServiceRequest?>,
    baseItems: MutableState<List<ReportInvoiceItem>?>,
    basePrice: MutableState<Int>,
    serviceItems: MutableState<List<ReportInvoiceItem>?>,
    commodityItems: MutableState<List<ReportInvoiceItem>?>,
    scaffoldState: ScaffoldState
) = FlowCollector<ApiResponse<BaseServerResponse<ReportServiceRequest>>> { response ->
    if (response.statusCode == 200 && response.data != null) {
        // Only the request's first invoice is read; with no invoices, items is null and all three
        // groups become null rather than empty lists.
        val items = response.data.data.invoice.firstOrNull()?.items
        invoice.value = response.data.data
        // Matching is exact and case-sensitive, and an item whose type is none of the five listed
        // strings falls into no group.
        baseItems.value = items?.filter { it.type == "BASE" || it.type == "DISPLACEMENT" || it.type == "TRAFFIC_ZONE" }
        // For example, a BASE item at 100 and a TRAFFIC_ZONE item at 30 give 130; a null group
        // gives 0.
        basePrice.value = baseItems.value?.sumOf { it.total_price } ?: 0
        serviceItems.value = items?.filter { it.type == "SERVICE" }
        commodityItems.value = items?.filter { it.type == "COMMODITY" }
    } else {
        // Any status other than 200, or a 200 without data, lands here; a null error message shows
        // empty snackbar text.
        showCustomSnackbar(scaffoldState, response.error ?: "")
    }
}

/**
 * The bill as a list on the light background; opened over the bottom bar ("1"), it keeps the
 * bar's height clear at the bottom.
 */
@Composable
private fun finalBillContent(
    bottomMenuIsShowing: String,
    navController: NavController,
    invoice: MutableState<ReportServiceRequest?>,
    basePrice: MutableState<Int>,
    serviceItems: MutableState<List<ReportInvoiceItem>?>,
    commodityItems: MutableState<List<ReportInvoiceItem>?>
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white_f5))
            .padding(bottom = if (bottomMenuIsShowing == "1") 58.dp else 0.dp),
        content = LazyColumnContent(navController, invoice, basePrice, serviceItems, commodityItems)
    )
}
