/*
 * Shows a service-type picker: a tappable read-only field that opens a full-screen dialog listing
 * the view model's service items with checkboxes. ServiceScreen owns the shared state (the dialog
 * flag, the collected item list, a coroutine scope and the scaffold state) and passes it down to
 * ServiceInput, which passes it on to ServiceDialogContent. The dialog is shown only while the
 * flag is true; the field sets it, and the close icon, cancel button and outside dismissal clear
 * it. Save runs ProfileCompletionAction inside the screen's coroutine scope, with the scaffold
 * state available to it for snackbars.
 */
package com.tellatro.mdotcar.view

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextInputCanvas
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.viewmodel.ServiceTypeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable; the view model defaults to the Hilt-provided instance for this navigation
 * destination, so the screen and its dialog share one ServiceTypeViewModel.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ServiceScreen(navController: NavController, model: ServiceTypeViewModel = hiltViewModel()) {
    // Remembered across recompositions so the dialog's open or closed state survives list updates;
    // it starts closed.
    val showDialog = remember { mutableStateOf(false) }
    // Subscribes to the view model's StateFlow; each new list emission recomposes readers of
    // serviceTypeList.value, including the dialog's LazyColumn.
    val serviceTypeList = model.serviceType.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current
    // The scaffold supplies the host that shows snackbars driven by scaffoldState, which the save
    // action receives further down.
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = ServiceScreenComposables.snackbarHost
    ) {
        // Sets a right-to-left default for the whole input; ServiceInput switches its field row
        // back to left-to-right and the dialog back to right-to-left.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl,
        ) {
            ServiceInput(
                showDialog,
                serviceTypeList,
                model,
                coroutineScope,
                scaffoldState
            )
        }
    }
}

/**
 * Draws a rounded chip with the label and a close icon; the outer padding spaces neighbouring
 * chips, and the inner 8dp padding sits inside the background.
 */
@Composable
private fun ServiceTagItem(s: String, onRemove: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
            .background(
                color = colorResource(id = R.color.location_hint),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = s,
            style = TextStyleWhiteBook().copy(
                color = colorResource(R.color.dialog_desc),
                fontSize = 13.sp
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Only the 16dp icon reacts to taps, with no ripple (indication is null), and it calls
        // onRemove so the caller decides what removal means.
        SetIcon(
            modifier = Modifier
                .size(16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, onClick = {
                        onRemove.invoke()
                    }
                ),
            painter = R.drawable.ic_close
        )
    }
}

/**
 * Full-screen dialog body: a header with a close icon, a scrollable checkbox list, and cancel and
 * save buttons fixed at the bottom.
 */
@SuppressLint("ResourceType")
@Composable
internal fun ServiceDialogContent(
    showDialog: MutableState<Boolean>,
    serviceTypeList: State<List<ServiceItemWithCheckBox>>,
    model: ServiceTypeViewModel,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    // Remembered here so the scroll position holds while the list recomposes after a checkbox
    // change.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 16.dp,
                    end = 24.dp,
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.service_type_data),
                style = TextStyleGrayBook(),
                textAlign = TextAlign.Center
            )
            // A weighted spacer takes all free width, pushing the close icon to the far end of the
            // header row.
            Spacer(modifier = Modifier.weight(1f))
            SetIcon(
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Closing only clears the shared flag; ServiceInput then stops composing
                        // the Dialog.
                        showDialog.value = false
                    },
                painter = R.drawable.ic_drawer_close,
                tint = colorResource(id = R.color.grey_text_color)
            )
        }
        // Weight 1 gives the list all height left between header and buttons, so a long list
        // scrolls instead of pushing the buttons off screen.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ), state = listState
            ) {
                // Each row gets its item, its position and the view model, so checking a box can
                // be reported back by index; the list shows whatever the latest emission holds.
                itemsIndexed(serviceTypeList.value) { index, item ->
                    CheckBoxItem(item, index, model)
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // Weights 1.5 and 2 split the width left after the 16dp gap, e.g. 1.5/3.5 ≈ 43% for
            // cancel and 2/3.5 ≈ 57% for save; cancel just closes without saving.
            Button(
                modifier = Modifier
                    .height(38.dp)
                    .weight(1.5f),
                onClick = {
                    showDialog.value = false
                },
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(
                    0.5.dp,
                    SolidColor(colorResource(id = R.color.primary_color))
                ),
                colors = ButtonDefaults.buttonColors(Color.Transparent),
                content = ServiceScreenComposables.cancelText
            )
            Button(
                modifier = Modifier
                    .height(38.dp)
                    .weight(2f),
                onClick = {
                    coroutineScope.launch {
                        // The action is built with the model, dialog flag and scaffold state, then
                        // invoked with the launched coroutine's scope as its argument, so its work
                        // runs in the screen's scope.
                        ProfileCompletionAction(model, showDialog, scaffoldState)(this)
                    }
                }, shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(colorResource(id = R.color.primary_color)),
                content = ServiceScreenComposables.saveText
            )
        }
    }
}

/**
 * Builds the 50dp trigger field and, while showDialog is true, the dialog itself; both share the
 * state passed in from ServiceScreen.
 */
@SuppressLint("ResourceType")
@Composable
internal fun ServiceInput(
    showDialog: MutableState<Boolean>,
    serviceTypeList: State<List<ServiceItemWithCheckBox>>,
    model: ServiceTypeViewModel,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    // Left-to-right here, so the spinner icon sits at the start and the field text aligns with
    // TextAlign.End.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
    ) {
        // The whole box is the tap target, without a ripple; tapping it sets the flag that
        // composes the dialog below.
        Box(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth()
                .height(50.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { showDialog.value = true },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top
            ) {
                SetIcon(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically),
                    painter = R.drawable.ic_spinner,
                    tint = Color.Black
                )
                // Display-only field (enabled is false) showing the select hint; choosing values
                // happens in the dialog, not by typing.
                CustomBasicTextField(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    hintTitle = stringResource(R.string.select),
                    keyboardType = KeyboardType.Text,
                    textStyle = TextStylePrimaryBook().copy(
                        color = colorResource(R.color.black_text_color),
                        textAlign = TextAlign.End
                    ),
                    hintFontStyle = TextStyleGrayMediume().copy(
                        fontSize = 12.sp,
                        textAlign = TextAlign.End
                    ),
                    isSingleLine = true,
                    enabled = false
                )
            }
            // Drawn after the Row in the same Box, so it stacks above the field at the top-start
            // corner.
            TextInputCanvas(R.string.service_type_data)

        }
    }
    // The Dialog lives in composition only while the flag is true, so clearing the flag from any
    // close path removes it.
    if (showDialog.value) {
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl,
        ) {
            // Turning off the platform default width lets the content's fillMaxSize take the whole
            // window; a back press or outside tap clears the same flag the buttons use.
            Dialog(
                onDismissRequest = { showDialog.value = false },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                ServiceDialogContent(
                    showDialog,
                    serviceTypeList,
                    model,
                    coroutineScope,
                    scaffoldState
                )
            }
        }
    }
}
