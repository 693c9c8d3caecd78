/*
 * Closes the payment dialog and opens the final bill screen for the request being processed.
 */
package com.tellatro.mdotcar.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tellatro.mdotcar.remote.response.Details

internal class PaymentViewDetailsAction(
    private val onDismiss: () -> Unit,
    private val navController: NavController,
    private val processingServiceRequestData: MutableState<Details?>
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        // For example, tracking code A1 gives finalBillScreen/A1/0; with no details the segment is
        // empty: finalBillScreen//0.
        navController.navigate("finalBillScreen/" + (processingServiceRequestData.value?.tracking_code
            ?: "") + "/" + 0)
    }
}
