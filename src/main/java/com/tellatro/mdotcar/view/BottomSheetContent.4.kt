package com.tellatro.mdotcar.view

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cash payment card showing the payable price of the first invoice, with confirm and cancel
 * buttons. Confirm launches in scope, sets state to false and then calls function.
 */
@Composable
private fun PaymentDialogContent(
    scope: CoroutineScope,
    model: HomeViewModel,
    function: () -> Unit,
    state: MutableState<Boolean>,
    context: Context,
    onCancel: () -> Unit
) {
    // The 32dp side padding keeps the card narrower than the parent and centred within it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        // wrapContentHeight lets the card's height follow its column instead of filling the space
        // it is given.
        Surface(
            modifier = Modifier.wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            color = Color.White,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                SetIcon(
                    painter = R.drawable.ic_wallet_alert,
                    tint = colorResource(R.color.green66),
                    modifier = Modifier
                        .padding(top = 30.dp, bottom = 40.dp)
                        .size(64.dp),
                )
                Text(
                    text = GeneralUtils.getAppString(R.string.payment_in_cash),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = TextStylePrimaryMediume().copy(
                        color = colorResource(R.color.green66),
                        fontSize = 18.sp
                    ),
                    textAlign = TextAlign.Center
                )

                // No modifier is set, so this row is only as wide as price and currency, and the
                // column centres it horizontally.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Payable price of the first invoice, or empty when unavailable
                    val formattedPrice = ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.let {
                        GeneralUtils.formatWithCommas(it.payable_price.toLong())
                    } ?: ""

                    // When there is no profile, meta or invoice, this is empty and only the
                    // currency label shows in the row.
                    Text(
                        text = formattedPrice,
                        style = TextStyleGrayMediume().copy(
                            color = colorResource(R.color.grey_color_61),
                            fontSize = 18.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                    // This label is re-aligned to the vertical centre, overriding the row's Top
                    // alignment, so the 12sp currency text sits level with the middle of the 18sp
                    // price.
                    Text(
                        text = stringResource(R.string.toman),
                        style = TextStyleGrayBook().copy(
                            color = colorResource(R.color.darker_gray_color),
                            fontSize = 12.sp
                        ),
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .align(Alignment.CenterVertically),
                        textAlign = TextAlign.Center
                    )
                }
                Text(
                    text = stringResource(R.string.payment_in_cash_desc),
                    style = TextStylePrimaryMediume().copy(
                        color = colorResource(R.color.grey_color_75),
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 16.dp, bottom = 24.dp)
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons take weight 1f, so they split the width left after the 16dp
                    // spacing equally, whatever their label lengths.
                    Button(
                        onClick = {
                            scope.launch {
                                // The dialog flag is cleared before the callback runs, so the
                                // dialog closes even if the callback throws or suspends work of
                                // its own.
                                state.value = false
                                function()
                            }
                        },
                        modifier = Modifier
                            .height(38.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.primary_color),
                        ),
                        content = {
                            Text(
                                text = GeneralUtils.getAppString(R.string.confirm),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = Color.White
                            )
                        }
                    )

                    // This button takes a transparent fill with a thin primary-colour border, so
                    // it reads as secondary next to the filled confirm button.
                    Button(
                        onClick = {
                            Toast.makeText(context, R.string.cancel, Toast.LENGTH_SHORT).show()
                        },
                        modifier = Modifier
                            .height(38.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                        ),
                        border = BorderStroke(
                            0.5.dp, SolidColor(
                                colorResource(R.color.primary_color)
                            )
                        ),
                        content = {
                            Text(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                text = stringResource(R.string.cancel),
                                color = colorResource(R.color.primary_color)
                            )
                        }
                    )
                }
            }
        }
    }
}
