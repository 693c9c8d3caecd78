/*
 * Renders the body of an app-update prompt: a centered column with an icon, a description and a
 * row of action buttons. The class only holds the forceUpdate flag and the two callbacks given at
 * construction, and calling the instance as a function emits the layout. Button clicks go straight
 * to onCancel or onUpdate, so closing the dialog or starting the update is left to whoever
 * supplies those callbacks.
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
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume

/**
 *  For update the app ui
 */
internal class UpdateDialogContent(
    private val forceUpdate: Boolean,
    private val onCancel: () -> Unit,
    private val onUpdate: () -> Unit
)
{
    /**
     * As an operator invoke, an instance can be called like a function, as content(), and the call
     * must come from a composable context.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is drawn at 64dp, with 30dp above and 40dp below to set it apart from the
            // description text.
            SetIcon(
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 40.dp)
                    .size(64.dp),
                painter = R.drawable.ic_wallet_alert
            )
            // Strings are looked up by resource id through GeneralUtils.getAppString, and the
            // shared text style is copied only to override its color and size.
            Text(
                text = GeneralUtils.getAppString(R.string.update_app_desc),
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = TextStylePrimaryMediume().copy(
                    color = colorResource(id = R.color.grey_color_61),
                    fontSize = 18.sp,
                ),
            )
            // Buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // When forceUpdate is true, the cancel button is not composed at all, so update is
                // the only action in the row; when it is false, cancel sits to the left of update
                // with 16dp of horizontal padding.
                if (! forceUpdate) {
                    OutlinedButton(
                        onClick = onCancel,
                        border = BorderStroke(0.5.dp, colorResource(id = R.color.primary_color)),
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .height(38.dp)
                    ) {
                        Text(
                            text = GeneralUtils.getAppString(R.string.cancel),
                            style = TextStylePrimaryMediume().copy(
                                color = colorResource(id = R.color.primary_color),
                                fontSize = 16.sp
                            )
                        )
                    }

                }
                // This button is shown whatever forceUpdate is, and its 38dp height matches the
                // cancel button so both line up along the top of the row.
                Button(
                    onClick = onUpdate,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.primary_color)
                    ),
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier
                        .height(38.dp)
                ) {
                    // The label is white on the primary-color fill, the reverse of the cancel
                    // label, which uses the primary color inside an outlined border.
                    Text(
                        text = GeneralUtils.getAppString(R.string.update_btn),
                        style = TextStylePrimaryMediume().copy(
                            color = Color.White,
                            fontSize = 16.sp
                        )
                    )
                }
            }
        }
    }
}
