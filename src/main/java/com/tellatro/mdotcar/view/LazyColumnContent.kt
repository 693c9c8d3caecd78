/*
 * Builds the body of the bill list as a LazyListScope function object that holds the navigation
 * controller and the bill's state holders. Calling it adds a single item that renders
 * FinalBillScreenItem's Content with those holders.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.tellatro.mdotcar.remote.response.ReportInvoiceItem
import com.tellatro.mdotcar.remote.response.ReportServiceRequest

internal class LazyColumnContent(
    private val navController: NavController,
    private val invoice: MutableState<ReportServiceRequest?>,
    private val basePrice: MutableState<Int>,
    private val serviceItems: MutableState<List<ReportInvoiceItem>?>,
    private val commodityItems: MutableState<List<ReportInvoiceItem>?>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // With a single item, the whole bill composes as one unit rather than as separately
        // recycled rows.
        lazyColumn.item {
            with(
                FinalBillScreenItem(
                    navController,
                    invoice,
                    basePrice,
                    serviceItems,
                    commodityItems
                )
            ) { Content() }
        }
    }
}
