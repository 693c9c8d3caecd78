/*
 * Shows the final-cost prompt: a wallet icon, a heading, a description that includes the price,
 * and two equal buttons, one to pay and one to dismiss. The class takes everything it needs as
 * constructor values, and its composable invoke operator emits the layout when called from a
 * composition. The pay button passes the scope, view model, invoice, dialog flag and navigator to
 * PayInvoiceOnClick, which launches ApproveInvoiceAction when tapped. The other button gets a
 * DismissDialogAction built from the same showDialog state, so both buttons work on one dialog
 * flag.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.viewmodel.BillViewModel
import kotlinx.coroutines.CoroutineScope

class PriceAndButtonsContent(
    private val context: Context,
    private val finalPrice: String,
    private val showDialog: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: BillViewModel,
    private val invoice: Invoice,
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        // The 16dp padding on every side narrows the content, so on a 360dp-wide screen the
        // children get 328dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SetIcon(
                Modifier
                    .padding(top = 30.dp, bottom = 40.dp)
                    .size(64.dp),
                R.drawable.ic_wallet_alert
            )

            // The heading uses getAppString with only the resource id. The description below uses
            // the passed context because it needs a format argument.
            Text(
                text = GeneralUtils.getAppString(R.string.final_registration_cost),
                modifier = Modifier.padding(bottom = 16.dp),
                style = TextStylePrimaryMediume().copy(
                    color = colorResource(R.color.wallet_red_color_toman),
                    fontSize = 18.sp,
                ),
                textAlign = TextAlign.Center
            )

            // finalPrice is inserted into the resource as given, so any grouping or currency text
            // must already be in the string.
            Text(
                text = context.getString(R.string.final_registration_cost_desc, finalPrice),
                modifier = Modifier.padding(bottom = 24.dp),
                style = TextStylePrimaryMediume().copy(
                    color = colorResource(R.color.grey_color_75)
                ),
                textAlign = TextAlign.Center
            )

            // Row for buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Both buttons take weight(1f) and split the row after the 16dp gap. With 328dp
                // available, each is (328 − 16) / 2 = 156dp wide.
                Button(
                    onClick = PayInvoiceOnClick(
                        coroutineScope,
                        viewModel,
                        invoice,
                        showDialog,
                        navController
                    ),
                    modifier = Modifier
                        .height(38.dp)
                        .weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.primary_color)
                    ),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Text(
                        text = GeneralUtils.getAppString(R.string.registration_card),
                        style = TextStylePrimaryMediume().copy(
                            color = colorResource(R.color.white_color),
                            fontSize = 14.sp
                        )
                    )
                }

                Button(
                    onClick = remember(showDialog) { DismissDialogAction(showDialog) },
                    modifier = Modifier
                        .height(38.dp)
                        .weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    border = BorderStroke(0.5.dp, colorResource(R.color.primary_color)),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    // The label is in the primary color on a transparent container, so the 0.5dp
                    // primary border is what outlines this button.
                    Text(
                        text = GeneralUtils.getAppString(R.string.txt_try_again),
                        style = TextStylePrimaryMediume().copy(
                            color = colorResource(R.color.primary_color),
                            fontSize = 14.sp
                        )
                    )
                }
            }
        }
    }
}
