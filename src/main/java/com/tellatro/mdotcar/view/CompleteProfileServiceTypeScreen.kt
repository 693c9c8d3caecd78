/*
 * Shows the service-type step of profile completion as a scrollable list of checkable service
 * types, with a save button below it, inside AuthenticationBaseScreen. The screen collects the
 * loading flag and the service list from ServiceTypeViewModel as Compose state and passes the list
 * State down, not its value. ServiceTypeList hands each item and its index to CheckBoxItem.
 * ContinueButton resolves its own view model through hiltViewModel() instead of taking the
 * screen's one. It is enabled only while at least one item is checked, and it collects
 * completeProfile() to either navigate on or show the error in the scaffold's snackbar.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.AuthenticationState
import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.screenHeightPercentage
import com.tellatro.mdotcar.view.theme.showCustomSnackbar
import com.tellatro.mdotcar.view.theme.simpleVerticalScrollbar
import com.tellatro.mdotcar.viewmodel.ServiceTypeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CompleteProfileServiceTypeScreen(
    navController: NavController,
    model: ServiceTypeViewModel = hiltViewModel()
) {
    val focusManager = LocalFocusManager.current //Keyboard focus
    val softwareKeyboard = LocalSoftwareKeyboardController.current //keyboard controller
    val screenHeightPercentage = screenHeightPercentage() //active screen height
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState() //scaffold state for the snackbar

    // collectAsState() is called with no initial value, which Compose defines only for StateFlow,
    // so both values start from the flows' current values.
    val isLoading = model.isDataLoading.collectAsState()
    val serviceTypeList = model.serviceType.collectAsState()

    // Keyed on Unit, this runs once when the screen enters composition. It waits 100 ms before
    // asking for the keyboard, and the safe call skips that when no keyboard controller is
    // available.
    LaunchedEffect(Unit) {
        delay(100)
        softwareKeyboard?.show()
    }

    //Data with scaffold state and heading
    AuthenticationBaseScreen(
        scaffoldState = scaffoldState,
        currentState = AuthenticationState.CompleteProfile,
        title = GeneralUtils.getAppString(R.string.service_type_data),
        description = GeneralUtils.getAppString(R.string.service_type_data_description),
        isDataLoading = isLoading.value,
    ) {
        //Column for CompleteProfileServiceTypeScreen
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Passing the State rather than its value means the list is read inside
            // ServiceTypeList, so changes there recompose that list.
            ServiceTypeList(serviceTypeList, model)
            // The gap scales with the screen-height factor: for example, a factor of 0.8 gives 30
            // × 0.8 = 24 dp.
            Spacer(modifier = Modifier.height((30 * screenHeightPercentage).toFloat().dp))
            ContinueButton(
                serviceTypeList,
                screenHeightPercentage,
                coroutineScope,
                focusManager,
                navController,
                scaffoldState
            )
        }
    }
}

/**
 * Continue button that completes the profile and moves on to the avatar upload screen
 */
@Composable
private fun ContinueButton(
    serviceTypeList: State<List<ServiceItemWithCheckBox>>,
    screenHeightPercentage: Double,
    coroutineScope: CoroutineScope,
    focusManager: FocusManager,
    navController: NavController,
    scaffoldState: ScaffoldState,
    model: ServiceTypeViewModel = hiltViewModel()
) {
    // This is recomputed on every recomposition, so checking or unchecking an item toggles the
    // button right away. An empty list yields false and keeps the button disabled.
    val isButtonEnabled = serviceTypeList.value.any { it.isChecked }
    Button(
        modifier = Modifier
            .padding(bottom = (16 * screenHeightPercentage).toFloat().dp)
            .fillMaxWidth()
            .height(42.dp),
        onClick = {
            coroutineScope.launch {
                // This uses the value captured when the click lambda was built, so a click while
                // nothing is checked launches no request.
                if (isButtonEnabled) {
                    // Every response the flow emits is handled in turn: focus is cleared first,
                    // then the response is routed to navigation or to the snackbar.
                    model.completeProfile().collect { response ->
                        focusManager.clearFocus()
                        // Success needs both a 200 status and non-null data. A 200 response
                        // carrying no data still takes the snackbar branch.
                        if (response.statusCode == 200 && response.data != null) {
                            // Navigation goes by route string, so this must match the route
                            // registered for the avatar upload screen.
                            navController.navigate("uploadAvatarScreen")
                        } else {
                            // The error is shown through its toString() text in the snackbar owned
                            // by the screen's scaffoldState.
                            showCustomSnackbar(
                                scaffoldState,
                                response.error.toString()
                            )
                        }
                    }
                }
            }
        },
        enabled = isButtonEnabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(
                id = if (isButtonEnabled) R.color.primary_color else R.color.verification_border_color
            )
        )
    ) {
        // When disabled, the text keeps the white book style but is recoloured grey, matching the
        // greyed container colour chosen above.
        Text(
            text = stringResource(id = R.string.str_save_and_continue),
            style = if (isButtonEnabled) TextStyleWhiteBook() else TextStyleWhiteBook().copy(
                color = colorResource(id = R.color.grey_text_color)
            )
        )
    }
}

/**
 * ServiceTypeList for service type
 */
@Composable
private fun ServiceTypeList(
    serviceTypeList: State<List<ServiceItemWithCheckBox>>,
    model: ServiceTypeViewModel
) {
    // The same remembered list state drives both the scrollbar modifier and the LazyColumn, so the
    // scrollbar follows the list's scroll position.
    val scrollState = rememberLazyListState()
    val lazyColumnModifier = Modifier
        .simpleVerticalScrollbar(scrollState)
    Box(modifier = lazyColumnModifier, contentAlignment = Alignment.TopStart) {
        // The list has a fixed 262 dp height, so longer lists scroll inside it rather than pushing
        // the button down.
        LazyColumn(
            modifier = Modifier.height(262.dp),
            state = scrollState
        ) {
            // Each row gets its index and the shared model, so CheckBoxItem can tie a toggle back
            // to its position in the list.
            itemsIndexed(serviceTypeList.value) { index, item ->
                CheckBoxItem(item, index, model)
            }
        }
    }
}
