/*
 * Builds the profile-completion step where the user picks a vehicle type from a list that the view
 * model supplies, then types a plate number as either a four-part car plate or a two-part
 * motorcycle plate. The screen fills the plate parts once from the stored profile plate, split on
 * "-". It passes the same MutableState objects down to the input composables, which edit them in
 * place, and to the continue button, which reads them. The vehicle id state picks the plate
 * layout: 1 shows the motorcycle form and any other value shows the car form. checkVehiclePlate
 * accepts only exactly eight joined characters, and that result plus a non-zero id sets the
 * button's colours; a tap then hands every state to submitContinueButton.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.AuthenticationState
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.RescueVehicle
import com.tellatro.mdotcar.utils.Constants
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.screenHeightPercentage
import com.tellatro.mdotcar.viewmodel.VehicleTypeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable

/**
 * Owns all of the page's state. The type text and id go through rememberSaveable and survive
 * recreation. The plate parts, dropdown flags and measured menu width use plain remember, so after
 * recreation the plate parts are read from the profile again rather than restored.
 */
@Composable
fun CompleteProfileVehicleTypeScreen(
    navController: NavController,
    model: VehicleTypeViewModel = hiltViewModel(),
) {
    // state
    val vehicleTypeState = rememberSaveable(init = VehicleTypeStateInit)
    // An Int that the code below branches on: VehicleTypeInput shows the motorcycle form for 1,
    // and ContinueButton treats 0 as not ready.
    val vehicleIdState = rememberSaveable(init = VehicleIdStateInit)
    // focus
    val focusManager = LocalFocusManager.current
    // May be null, which is why the effect below calls show() with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // custom
    val heightPercentage = screenHeightPercentage()
    // This scope is bound to this composition, so work launched from the button is cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // One instance goes both to AuthenticationBaseScreen and to ContinueButton, so both refer to
    // the same scaffold state.
    val scaffoldState = rememberScaffoldState()
    // di
    val isLoading by model.isDataLoading.collectAsState()
    // page
    val vehiclePlate = remember { mutableStateOf(ProfileData.profileData.value?.meta?.vehiclePlate?.split("-")) }
    // The car parts take the split plate out of order: first takes index 0, forth index 1, third
    // index 2 and second index 3. A stored "12-11-365-X" gives first "12", forth "11", third "365"
    // and second "X". A missing or shorter plate leaves the absent parts as "".
    val firstSectionTmp = remember { mutableStateOf(vehiclePlate.getVehiclePlateSection(0)) }
    val secondSectionTmp = remember { mutableStateOf(vehiclePlate.getVehiclePlateSection(3)) }
    val thirdSectionTmp = remember { mutableStateOf(vehiclePlate.getVehiclePlateSection(2)) }
    val forthSectionTmp = remember { mutableStateOf(vehiclePlate.getVehiclePlateSection(1)) }
    // motor state
    val firstMotorSectionTmp = remember { mutableStateOf(vehiclePlate.getVehiclePlateSection(0)) }
    // The motorcycle parts reuse indexes 0 and 1 of the same list, so a stored "12-11-365-X" also
    // fills them with "12" and "11".
    val secondMotorSectionTmp = remember { mutableStateOf(vehiclePlate.getVehiclePlateSection(1)) }
    // Starts at 0.dp and is replaced by the type box's measured width after its first layout;
    // until then the type menu is given a width of 0.dp.
    val vehicleDropdownWidth = remember { mutableStateOf(0.dp) }
    // vehicleTypeList
    val vehicleTypeList = model.vehicleType.collectAsState()
    // states
    val expandedVehicleTypeDropdownState = remember { mutableStateOf(false) }
    // The flag for the car plate picker, kept apart from the type dropdown flag above so the two
    // menus open and close independently.
    val expandedVehicleDropdownState = remember { mutableStateOf(false) }
    // localDensity
    val localDensity = LocalDensity.current

    // Keyed on Unit, so it runs once when the screen enters composition and not on each
    // recomposition. It waits 100 ms, then requests the soft keyboard.
    LaunchedEffect(Unit) {
        delay(100)
        keyboardController?.show()
    }

    // The loading flag collected above is passed in on each recomposition, so changes in the
    // model's flow reach this base screen.
    AuthenticationBaseScreen(
        scaffoldState = scaffoldState,
        currentState = AuthenticationState.CompleteProfile,
        title = GeneralUtils.getAppString(R.string.vehicle_type_data),
        description = GeneralUtils.getAppString(R.string.vehicle_type_data_description),
        isDataLoading = isLoading,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Every state is passed by reference. The inputs write the states and ContinueButton
            // reads them, so typing recomposes the button with new colours.
            VehicleTypeInput(
                vehicleIdState = vehicleIdState,
                motorFirstSection = firstMotorSectionTmp,
                motorSecondSection = secondMotorSectionTmp,
                heightPercentage = heightPercentage,
                firstSection = firstSectionTmp,
                secondSection = secondSectionTmp,
                thirdSection = thirdSectionTmp,
                forthSection = forthSectionTmp,
                expandedVehicleDropdownState = expandedVehicleDropdownState,
                expandedVehicleTypeDropdownState = expandedVehicleTypeDropdownState,
                vehicleDropdownWidth = vehicleDropdownWidth,
                localDensity = localDensity,
                vehicleTypeState = vehicleTypeState,
                vehicleTypeList = vehicleTypeList,
            )

            // Vertical gaps scale with heightPercentage; for example, 30 * 0.5 gives 15 dp.
            Spacer(modifier = Modifier.height((30 * heightPercentage).dp))

            // These arguments are positional, and ContinueButton orders the car parts as first,
            // forth, third, second, unlike VehicleTypeInput. All four parts share one type, so
            // swapping two lines would compile and silently pass the wrong state.
            ContinueButton(
                heightPercentage,
                vehicleIdState,
                coroutineScope,
                firstMotorSectionTmp,
                secondMotorSectionTmp,
                firstSectionTmp,
                forthSectionTmp,
                thirdSectionTmp,
                secondSectionTmp,
                model,
                focusManager,
                navController,
                scaffoldState
            )
        }
    }
}

/**
 * Returns "" when the list is null (no stored plate) or has no entry at that position; for
 * example, "12-11" asked for position 3 gives "". getOrNull keeps an out-of-range index from
 * throwing.
 */
private fun MutableState<List<String>?>.getVehiclePlateSection(position: Int): String {
    return (this.value?.getOrNull(position)) ?: ""
}

/**
 * Lays out a car plate as a flag, a two-character field, an item picker, a three-character field,
 * a divider, and a two-character field under a label. Each field writes straight into its state
 * and only length is limited. A full plate is 2 + 1 + 3 + 2 = 8 characters when the picked item is
 * a single character, which matches checkVehiclePlate.
 */
@Composable
private fun CarPlateInput(
    firstSection: MutableState<String>,
    secondSection: MutableState<String>,
    thirdSection: MutableState<String>,
    forthSection: MutableState<String>,
    expandedDropdownState: MutableState<Boolean>,
    heightPercentage: Double,
) {
    // Modifier order matters here. The first padding adds space above the card, background paints
    // the card, and the last padding insets the content; moving the first padding after background
    // would paint the gap too.
    Row(
        modifier = Modifier
            .padding(top = (20 * heightPercentage).dp)
            .fillMaxWidth()
            .background(
                colorResource(R.color.car_tag_background),
                RoundedCornerShape(6.dp),
            )
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        SetIcon(
            modifier = Modifier.wrapContentSize(),
            painter = R.drawable.ic_flag,
        )

        // SpaceBetween spreads the children across the width left after the flag, so the gaps grow
        // on wider screens while each box keeps its 56 * heightPercentage size.
        Row(
            modifier = Modifier
                .padding(start = 4.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // An edit that would make the text longer than 2 is dropped whole, so pasting "123"
            // leaves the field unchanged instead of cutting it. The Number keyboard is only a
            // hint: any text of up to 2 characters is accepted.
            BasicTextField(
                value = firstSection.value,
                onValueChange = { newText -> if (newText.length <= 2) firstSection.value = newText },
                textStyle = TextStylePrimaryBook().copy(
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                cursorBrush = SolidColor(colorResource(R.color.primary_color)),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .size((56 * heightPercentage).dp)
                            .border(
                                width = 0.5.dp,
                                color = colorResource(R.color.verification_border_color),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(0.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The hint shows only while the value is empty. It is composed before
                        // innerTextField, so the cursor and typed text sit over it in the same
                        // centred box.
                        if (firstSection.value.isEmpty()) {
                            Text(
                                text = "12",
                                style = TextStylePrimaryBook().copy(
                                    color = colorResource(R.color.border_color),
                                    fontSize = 18.sp,
                                    textAlign = TextAlign.Center,
                                ),
                            )
                        }
                        innerTextField()
                    }
                }
            )

            // indication = null removes the ripple. A tap anywhere on the box sets the shared
            // flag, and the DropdownMenu inside this same Box is anchored to it.
            Box(
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { expandedDropdownState.value = true }
                )
            ) {
                Row(
                    modifier = Modifier
                        .size((56 * heightPercentage).dp)
                        .border(
                            width = 0.5.dp,
                            color = colorResource(R.color.verification_border_color),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(12.dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    // The arrow stays on the left because VehicleTypeInput forces the whole input
                    // to left-to-right layout.
                    SetIcon(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 6.dp)
                            .align(Alignment.CenterVertically),
                        painter = R.drawable.ic_arrow_bottom,
                    )

                    // A blank value shows a grey hint; once an item is picked, the same Text shows
                    // it in black. isBlank counts a value of only spaces as empty.
                    Text(
                        text = if (secondSection.value.isBlank()) "ب" else secondSection.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterVertically),
                        style = TextStylePrimaryBook().copy(
                            color = colorResource(
                                if (secondSection.value.isNotBlank()) R.color.black_text_color else R.color.border_color
                            ),
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center,
                        )
                    )
                }

                // Dismissing only clears the flag, so secondSection keeps its previous value.
                DropdownMenu(
                    expanded = expandedDropdownState.value,
                    onDismissRequest = { expandedDropdownState.value = false },
                    modifier = Modifier
                        .width(100.dp)
                        .background(colorResource(R.color.white))
                ) {
                    // Builds one item per entry of Constants.tagNumbers. Each onClick comes from
                    // CarPlateDropdownItemClick, given the flag, the target state and the item.
                    Constants.tagNumbers.forEach { item ->
                        DropdownMenuItem(onClick = CarPlateDropdownItemClick(expandedDropdownState, secondSection, item)) {
                            CarPlateItemText(item)
                        }
                    }
                }
            }

            // Follows the same whole-edit length rule as the first field, with a limit of 3.
            BasicTextField(
                value = thirdSection.value,
                onValueChange = { newText -> if (newText.length <= 3) thirdSection.value = newText },
                textStyle = TextStylePrimaryBook().copy(
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                cursorBrush = SolidColor(colorResource(R.color.primary_color)),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .size((56 * heightPercentage).dp)
                            .border(
                                width = 0.5.dp,
                                color = colorResource(R.color.verification_border_color),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(0.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        if (thirdSection.value.isEmpty()) {
                            Text(
                                text = "365",
                                style = TextStylePrimaryBook().copy(
                                    color = colorResource(R.color.border_color),
                                    fontSize = 18.sp,
                                    textAlign = TextAlign.Center,
                                ),
                            )
                        }
                        innerTextField()
                    }
                }
            )

            // A 1 dp vertical divider; its vertical padding shortens the line by 4 dp at each end.
            Box(
                modifier = Modifier
                    .height((56 * heightPercentage).dp)
                    .padding(vertical = 4.dp)
                    .width(1.dp)
                    .background(colorResource(R.color.verification_border_color))
            )

            // Stacks a small label above the last field inside one square of the same size as the
            // other boxes.
            Column(
                modifier = Modifier
                    .size((56 * heightPercentage).dp)
                    .border(
                        width = 0.5.dp,
                        color = colorResource(R.color.verification_border_color),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(12.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = GeneralUtils.getAppString(R.string.iran),
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .align(Alignment.CenterHorizontally),
                    style = TextStylePrimaryBook().copy(
                        color = colorResource(R.color.border_color),
                        fontSize = 8.sp,
                        textAlign = TextAlign.Center,
                    ),
                )
                // Limit of 2 characters. It uses 16 sp rather than 18 sp because it shares its
                // square with the label above.
                BasicTextField(
                    value = forthSection.value,
                    onValueChange = { newText -> if (newText.length <= 2) forthSection.value = newText },
                    textStyle = TextStylePrimaryBook().copy(
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    cursorBrush = SolidColor(colorResource(R.color.primary_color)),
                    decorationBox = { innerTextField ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 2.dp)
                                .align(Alignment.CenterHorizontally),
                            contentAlignment = Alignment.Center
                        ) {
                            // Shows a hint while empty, composed before innerTextField in the same
                            // way as the other fields.
                            if (forthSection.value.isEmpty()) {
                                Text(
                                    text = "11",
                                    style = TextStylePrimaryBook().copy(
                                        color = colorResource(R.color.border_color),
                                        fontSize = 16.sp,
                                        textAlign = TextAlign.Center,
                                    ),
                                )
                            }
                            innerTextField()
                        }
                    }
                )
            }
        }
    }
}

/**
 * Lays out a motorcycle plate as a three-character field and a five-character field split by a
 * divider; 3 + 5 = 8, which matches checkVehiclePlate.
 */
@Composable
private fun MotorPlateInput(
    motorFirstSection: MutableState<String>,
    motorSecondSection: MutableState<String>,
    heightPercentage: Double,
) {
    Row(
        modifier = Modifier
            .padding(top = (20 * heightPercentage).dp)
            .fillMaxWidth()
            .background(
                colorResource(R.color.car_tag_background),
                RoundedCornerShape(6.dp),
            )
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Fixed at 42 dp high, unlike the fields, which scale with heightPercentage.
        SetIcon(
            modifier = Modifier
                .height(42.dp)
                .padding(end = 10.dp),
            painter = R.drawable.ic_motor_plate,
        )

        // Takes 48% of the width left after the icon, and drops any edit that would go past 3
        // characters.
        BasicTextField(
            value = motorFirstSection.value,
            onValueChange = { newText -> if (newText.length <= 3) motorFirstSection.value = newText },
            modifier = Modifier
                .fillMaxWidth(.48f)
                .height((52 * heightPercentage).dp),
            textStyle = TextStylePrimaryBook().copy(
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = SolidColor(colorResource(R.color.primary_color)),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth(.48f)
                        .height((52 * heightPercentage).dp)
                        .border(
                            width = 0.5.dp,
                            color = colorResource(R.color.verification_border_color),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(0.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (motorFirstSection.value.isEmpty()) {
                        Text(
                            text = "123",
                            style = TextStylePrimaryBook().copy(
                                color = colorResource(R.color.border_color),
                                fontSize = 18.sp,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                    innerTextField()
                }
            }
        )
        // A 1 dp divider between the two motorcycle fields; padding(4.dp) trims it on every side.
        Box(
            modifier = Modifier
                .height((48 * heightPercentage).dp)
                .padding(4.dp)
                .width(1.dp)
                .background(colorResource(R.color.verification_border_color))
        )

        // fillMaxWidth(1f) takes whatever width is left after the icon, first field and divider.
        // Edits that would go past 5 characters are dropped.
        BasicTextField(
            value = motorSecondSection.value,
            onValueChange = { newText -> if (newText.length <= 5) motorSecondSection.value = newText },
            modifier = Modifier
                .fillMaxWidth(1f)
                .height((52 * heightPercentage).dp),
            textStyle = TextStylePrimaryBook().copy(
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = SolidColor(colorResource(R.color.primary_color)),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height((52 * heightPercentage).dp)
                        .border(
                            width = 0.5.dp,
                            color = colorResource(R.color.verification_border_color),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(0.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (motorSecondSection.value.isEmpty()) {
                        Text(
                            text = "45678",
                            style = TextStylePrimaryBook().copy(
                                color = colorResource(R.color.border_color),
                                fontSize = 18.sp,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                    innerTextField()
                }
            }
        )
    }
}

/**
 * Stacks the type picker box above the plate form for the current id.
 */
@Composable
private fun VehicleTypeInput(
    vehicleIdState: MutableState<Int>,
    motorFirstSection: MutableState<String>,
    motorSecondSection: MutableState<String>,
    heightPercentage: Double,
    firstSection: MutableState<String>,
    secondSection: MutableState<String>,
    thirdSection: MutableState<String>,
    forthSection: MutableState<String>,
    expandedVehicleDropdownState: MutableState<Boolean>,
    expandedVehicleTypeDropdownState: MutableState<Boolean>,
    vehicleDropdownWidth: MutableState<Dp>,
    localDensity: Density,
    vehicleTypeState: MutableState<String>,
    vehicleTypeList: State<List<RescueVehicle>>,
) {
    // Forcing LTR keeps the children in the same order on every device locale. It applies to the
    // type box and to both plate rows below it, so the plate parts keep their visual order.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // A fixed 50 dp box that stacks three layers in order: the clickable field with its menu,
        // the Canvas border, and the label on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A tap opens the menu through the handler from VehicleTypeDropdownOpen.
            // onGloballyPositioned runs after layout and stores the measured width that the menu
            // below uses.
            Box(
                modifier = Modifier
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = VehicleTypeDropdownOpen(expandedVehicleTypeDropdownState)
                    )
                    .onGloballyPositioned { layoutCoordinate ->
                        vehicleDropdownWidth.value = with(localDensity) {
                            // Converts pixels to dp with the current density; for example, 720 px
                            // at density 2.0 gives 360 dp.
                            layoutCoordinate.size.width.toDp()
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                    SetIcon(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 16.dp)
                            .align(Alignment.CenterVertically),
                        painter = R.drawable.ic_spinner,
                    )

                    val sample = stringResource(R.string.vehicle_sample)
                    // vehicleTypeState goes both to this field and to each menu item's click
                    // handler below.
                    CustomBasicTextField(
                        Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        vehicleTypeState,
                        sample,
                        KeyboardType.Text,
                        TextStylePrimaryBook().copy(
                            color = colorResource(R.color.black_text_color),
                            textAlign = TextAlign.End
                        ),
                        TextStyleGrayBook().copy(
                            fontSize = 12.sp,
                            textAlign = TextAlign.End
                        ),
                        true,
                        false,
                    )
                }

                // Width follows the measured anchor, so the menu lines up with the type box after
                // the first layout. Selecting an item writes its title and its id.
                DropdownMenu(
                    expanded = expandedVehicleTypeDropdownState.value,
                    onDismissRequest = VehicleTypeDropdownDismiss(expandedVehicleTypeDropdownState),
                    modifier = Modifier
                        .width(vehicleDropdownWidth.value)
                        .background(colorResource(R.color.white))
                ) {
                    // Recomposes as the model's vehicleType flow changes; an empty list gives an
                    // empty menu.
                    vehicleTypeList.value.forEach { item ->
                        DropdownMenuItem(onClick = VehicleTypeItemClick(expandedVehicleTypeDropdownState, vehicleTypeState, item, vehicleIdState)) {
                            VehicleTypeItemText(item)
                        }
                    }
                }
            }

            // Composed after the field and filling the same 50 dp box, so the border drawn by
            // VehicleTypeBorderDrawer lies over the field.
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = VehicleTypeBorderDrawer
            )

            // Anchored top-end and moved up 8 dp, with a white background behind the text.
            Text(
                text = stringResource(R.string.vehicle_hint),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 12.dp)
                    .background(Color.White)
                    .offset(y = (-8).dp)
                    .padding(horizontal = 2.dp),
                style = TextStyleGrayBook()
                    .copy(
                        fontSize = 12.sp,
                    )
            )
        }

        // Only 1 selects the motorcycle form. Id 0 and every other value fall through to the car
        // form, so the car fields show before any type is set.
        if (vehicleIdState.value == 1) {
            MotorPlateInput(
                motorFirstSection = motorFirstSection,
                motorSecondSection = motorSecondSection,
                heightPercentage = heightPercentage,
            )
        } else {
            CarPlateInput(
                firstSection = firstSection,
                secondSection = secondSection,
                thirdSection = thirdSection,
                forthSection = forthSection,
                expandedDropdownState = expandedVehicleDropdownState,
                heightPercentage = heightPercentage
            )
        }
    }
}

/**
 * Returns true only when the active layout's parts join to exactly 8 characters. It counts
 * characters, not digits. Motorcycle "123" + "45678" gives 8, so true. Car "12" + "X" + "365" +
 * "11" gives 8, so true. A car plate with nothing picked gives 7, so false. Parts of the inactive
 * layout are ignored even when they hold text.
 */
internal fun checkVehiclePlate(
    vehicleIdState: MutableState<Int>,
    motorFirstSection: MutableState<String>,
    motorSecondSection: MutableState<String>,
    firstSection: MutableState<String>,
    secondSection: MutableState<String>,
    thirdSection: MutableState<String>,
    forthSection: MutableState<String>,
): Boolean {
    val result = if (vehicleIdState.value == 1) {
        motorFirstSection.value + motorSecondSection.value
    } else {
        firstSection.value + secondSection.value + thirdSection.value + forthSection.value
    }
    // This is an exact match. The motorcycle fields cap the total at 8, but a car total goes past
    // 8 whenever the picked item is longer than one character.
    return result.length == 8
}

/**
 * Lays out the save-and-continue button, whose colours show whether the plate and type are ready.
 */
@Composable
private fun ContinueButton(
    heightPercentage: Double,
    vehicleIdState: MutableState<Int>,
    coroutineScope: CoroutineScope,
    motorFirstSection: MutableState<String>,
    motorSecondSection: MutableState<String>,
    firstSection: MutableState<String>,
    forthSection: MutableState<String>,
    thirdSection: MutableState<String>,
    secondSection: MutableState<String>,
    model: VehicleTypeViewModel,
    focusManager: FocusManager,
    navController: NavController,
    scaffoldState: ScaffoldState
) {
    // Recomputed on each recomposition, which the shared states trigger when they change. It only
    // picks colours: Button gets no enabled argument, so taps reach onClick whether or not this is
    // true.
    val isButtonActive = vehicleIdState.value != 0 && checkVehiclePlate(
        vehicleIdState = vehicleIdState,
        motorFirstSection = motorFirstSection,
        motorSecondSection = motorSecondSection,
        firstSection = firstSection,
        secondSection = secondSection,
        thirdSection = thirdSection,
        forthSection = forthSection,
    )
    // The click launches in the screen's coroutine scope and clears focus, which also hides the
    // keyboard for focused text fields, then saves a valid plate and moves on.
    Button(
        onClick = {
            coroutineScope.launch {
                // Runs inside the launched coroutine, before the submit call starts.
                focusManager.clearFocus()
                // Positional again, in the same order as this function's parameters; the four car
                // parts share one type, so a swap would still compile.
                submitContinueButton(
                    vehicleIdState, motorFirstSection, motorSecondSection, firstSection, forthSection,
                    thirdSection, secondSection, model, focusManager, navController, scaffoldState
                )
            }
        },
        modifier = Modifier
            .padding(bottom = (16 * heightPercentage).dp)
            .fillMaxWidth()
            .height(42.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(
                if (isButtonActive) R.color.primary_color else R.color.verification_border_color
            )
        ),
    ) {
        // The label stays white on the active colour and turns grey on the inactive one.
        Text(
            text = stringResource(R.string.str_save_and_continue),
            style = if (isButtonActive)
                TextStyleWhiteBook()
            else TextStyleWhiteBook()
                .copy(
                    color = colorResource(R.color.grey_text_color)
                ),
        )
    }
}
