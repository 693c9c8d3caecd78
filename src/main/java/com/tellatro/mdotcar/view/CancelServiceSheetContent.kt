/*
 * Shows a bottom-sheet prompt asking whether to cancel the service. It has an alert icon, a red
 * title, a question, and a row of two equal-width buttons. The confirm button builds a
 * CancelServiceRequestCallback from the passed-in scope, view model, callbacks and scaffold state,
 * invokes it at once, and then sets showCancelServiceDialog to false. The other button only clears
 * that flag. The caller owns this flag, and it is the only state this content writes.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.Constants
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.view.theme.TextStyleSecondaryMediume
import com.tellatro.mdotcar.viewmodel.HomeViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

/**
 * Apart from showCancelServiceDialog, no parameter is used directly here; each one is handed
 * unchanged to CancelServiceRequestCallback when the confirm button is clicked.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CancelServiceSheetContent(
    showCancelServiceDialog: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    viewModel: HomeViewModel,
    currentLocationCallback: () -> Unit,
    callback: () -> Unit,
    scaffoldState: BottomSheetScaffoldState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        SetIcon(
            modifier = Modifier
                .padding(top = 30.dp, bottom = 40.dp)
                .size(64.dp),
            painter = R.drawable.ic_wallet_alert,
        )
        // Starts from the primary medium text style and overrides only the color and the 18sp
        // size, so every other font attribute still comes from the theme.
        Text(
            text = GeneralUtils.getAppString(R.string.cancel_service),
            style = TextStylePrimaryMediume().copy(
                color = colorResource(id = R.color.wallet_red_color_toman),
                fontSize = 18.sp
            ),
            modifier = Modifier
                .padding(bottom = 16.dp),
            textAlign = TextAlign.Center
        )
        Text(
            text = GeneralUtils.getAppString(R.string.do_you_want_to_cancel_service),
            style = TextStylePrimaryMediume()
                .copy(color = colorResource(id = R.color.black_text_color)),
            modifier = Modifier
                .padding(bottom = 24.dp),
            textAlign = TextAlign.Center
        )
        // spacedBy(16.dp) together with weight(1f) on both buttons splits the width left after the
        // gap evenly. For example, a 360dp screen minus the column's 16dp padding on each side
        // gives a 328dp row, so each button gets (328 - 16) / 2 = 156dp.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = {
                    CancelServiceRequestCallback(coroutineScope, viewModel, currentLocationCallback, callback, scaffoldState)()
                    showCancelServiceDialog.value = false
                },
                modifier = Modifier
                    .height(38.dp)
                    .weight(1f),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.primary_color)
                )
            ) {

                Text(
                    text = stringResource(id = R.string.cancel_service),
                    style = TextStyleSecondaryMediume()
                )
            }
            // This is the dismiss path: it sends no request and only clears the flag. The
            // transparent container with a 0.5dp primary-colored border makes it the outlined
            // counterpart of the filled confirm button.
            Button(
                onClick = { showCancelServiceDialog.value = false },
                border = BorderStroke(
                    0.5.dp,
                    colorResource(id = R.color.primary_color)
                ),
                modifier = Modifier
                    .height(38.dp)
                    .weight(1f),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                )
            ) {
                Text(
                    text = stringResource(id = R.string.payment_contact_driver),
                    textAlign = TextAlign.Center
                )

            }
        }
    }
}
