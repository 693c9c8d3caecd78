/*
 * Composable wrapper that draws the bill's price-and-buttons area as a white rounded card. invoke
 * lays out a full-width padded Box, puts a Surface inside it, then builds a PriceAndButtonsContent
 * from all seven constructor values and invokes it inside that Surface. The class keeps no state
 * of its own. showDialog is a MutableState shared with the caller, so any write to it by the inner
 * content is seen wherever it was created.
 */
package com.tellatro.mdotcar.view

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.viewmodel.BillViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * A white, rounded card centred in the full width, with 32dp kept clear on each side.
 * PriceAndButtonsContent draws its content.
 */
internal class BillScreenBoxContent(
    private val context: Context,
    private val finalPrice: String,
    private val showDialog: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: BillViewModel,
    private val invoice: Invoice,
    private val navController: NavController
) {
    @Composable
    fun invoke() {
        // Box has no height modifier, so it wraps the card. Alignment.Center mainly centres the
        // card horizontally when it is narrower than the padded width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            contentAlignment = Alignment.Center
        ) {
            // wrapContentHeight lets the card take only the height PriceAndButtonsContent needs, not
            // the whole Box.
            Surface(
                modifier = Modifier.wrapContentHeight(),
                shape = RoundedCornerShape(16.dp),
                color = Color.White
            ) {
                // A new PriceAndButtonsContent is built on every recomposition and invoked
                // straight away. It gets the fields in the same order they are declared here, and
                // invoice is non-null at this level.
                PriceAndButtonsContent(
                    context,
                    finalPrice,
                    showDialog,
                    coroutineScope,
                    viewModel,
                    invoice,
                    navController
                ).invoke()
            }
        }
    }
}
