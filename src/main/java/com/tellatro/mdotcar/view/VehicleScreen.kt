/*
 * Shows the logged-in profile's vehicle as read-only data: a text field driven by a remembered
 * name state with a car icon, then the plate rebuilt from the dash-separated vehiclePlate string,
 * then a button that dials support. The plate is read from ProfileData at composition, so a
 * profile that loads later appears once this recomposes. A missing profile or plate yields an
 * empty string. The whole column is laid out right to left, while the field and the plate sit in a
 * nested left-to-right scope.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextInputCanvas
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

/**
 * The expert's vehicle type and plate from the profile, read-only; support is dialled to change them.
 */
@Composable
fun VehicleScreen(navController: NavController) {
    // intValue picks the plate layout below: 1 gives the two-part form, and any other value gives
    // the four-part car form.
    val vehicleIdState = remember { VehicleIdState() }
    val vehicleNameState = remember { VehicleNameState() }
    // Split as the vehicle step stores it: a car as first-region-three digits-letter, id 1 (motorcycle) as two parts.
    val plate = (ProfileData.profileData.value?.meta?.vehiclePlate ?: "").split("-")
    // Missing parts read as empty instead of throwing. An empty plate splits into a single empty
    // part, so every index here gives "".
    val part = { i: Int -> plate.getOrElse(i) { "" } }
    val context = LocalContext.current

    Scaffold {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Restores left-to-right inside the outer right-to-left column, so the car icon
                // leads at the left edge of the field and the plate parts keep their written
                // order.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Box(modifier = Modifier.fillMaxWidth().height(52.dp)) {
                        Row {
                            SetIcon(
                                modifier = Modifier.padding(start = 12.dp).size(16.dp).align(Alignment.CenterVertically),
                                painter = R.drawable.ic_car,
                                tint = colorResource(id = R.color.grey_text_color)
                            )
                            CustomBasicTextField(
                                Modifier.fillMaxSize().background(Color.White),
                                vehicleNameState,
                                stringResource(id = R.string.vehicle_sample),
                                KeyboardType.Text,
                                TextStyleGrayMediume(),
                                TextStyleGrayBook().copy(fontSize = 12.sp),
                                true,
                                false
                            )
                        }
                        // Box draws its children in order, so this canvas is laid over the icon
                        // and text field row.
                        TextInputCanvas(R.string.vehicle)
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    if (vehicleIdState.intValue == 1) {
                        // Two-part form: for "12-34" this shows "12 34", and any parts after the
                        // second are dropped.
                        Text(text = "${part(0)} ${part(1)}", style = TextStylePrimaryBook())
                    } else {
                        // Car form, traced for "12-67-345-ب": Plate gets "345", the letter, "12"
                        // and "12ب34567". part(1), the region, reaches Plate only inside that
                        // joined last argument. The account test expects "12 ب 345" and "67" on
                        // screen.
                        Plate(part(2), part(3), part(0), part(0) + part(3) + part(2) + part(1))
                    }
                }
                Spacer(modifier = Modifier.height(30.dp))
                Text(
                    modifier = Modifier.padding(bottom = 16.dp),
                    text = stringResource(R.string.support_for_edit_vehicle_data),
                    style = TextStylePrimaryBook().copy(fontSize = 12.sp, color = colorResource(R.color.black_text_color))
                )
                // The account test expects this click to start an ACTION_DIAL for tel: followed by
                // AppConfig.SUPPORT_PHONE.
                Button(
                    onClick = DialSupportAction(context),
                    modifier = Modifier.width(200.dp).height(42.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.primary_color))
                ) {
                    Text(text = stringResource(id = R.string.change), style = TextStyleWhiteBook())
                }
            }
        }
    }
}
