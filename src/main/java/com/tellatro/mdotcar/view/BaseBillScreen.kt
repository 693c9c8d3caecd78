package com.tellatro.mdotcar.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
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
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.InvoiceItem
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.viewmodel.BillViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseBillScreen(
    navController: NavController,
    model: BillViewModel = hiltViewModel()
) {

    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // The form fields use rememberSaveable, so they survive configuration changes, unlike the item
    // lists above.
    val itemTitleState = rememberSaveable { mutableStateOf("") }
    val itemPriceState = rememberSaveable { mutableStateOf("") }
    val isService = rememberSaveable { mutableStateOf(false) }
    val isEdit = rememberSaveable { mutableStateOf(false) }
    val itemIndex = rememberSaveable { mutableStateOf(0) }
    // Derived on every recomposition; a blank title or price disables the sheet's button.
    val isButtonEnabled = itemTitleState.value.isNotBlank() && itemPriceState.value.isNotBlank()
    val focusRequester = remember { FocusRequester() }
    val profileData = ProfileData.profileData
    // Only the first invoice is used. A non-null but empty invoice list makes get(0) throw, while
    // any null along the chain leaves invoiceData null and every list below empty.
    val invoiceData = profileData?.value?.meta?.processingServiceRequest?.invoice?.get(0)
    // Base, displacement and traffic zone items
    val baseItem = remember {
        mutableStateOf(invoiceData?.items?.filter { item ->
            when (item.type) {
                "BASE", "DISPLACEMENT", "TRAFFIC_ZONE" -> true
                else -> false
            }
        })
    }
    // The base total is computed once at first composition and never updated. Each item's price is
    // truncated with toInt() before summing, so 1500.9 and 2000.5 give 3500, not 3501.
    val itemPrice = remember { mutableStateOf(baseItem.value?.sumOf { it.total_price.toInt() } ?: 0) }
    var serviceItem = remember { mutableStateOf(invoiceData?.items?.filter { item -> if (item.type == "SERVICE") true else false }) }
    val commodityItem = remember { mutableStateOf(invoiceData?.items?.filter { item -> if (item.type == "COMMODITY") true else false }) }
    // Recomputed on every recomposition, so edits and deletions in the service and commodity lists
    // show up here at once. For example, a base of 100000 plus services of 50000 plus commodities
    // of 25000 gives 175000, passed to formatWithCommas. A null result from it shows as "0".
    val finalPrice = GeneralUtils.formatWithCommas(
        (itemPrice.value + (serviceItem.value?.sumOf { it.total_price.toInt() } ?: 0)
                + (commodityItem.value?.sumOf { it.total_price.toInt() } ?: 0)).toLong()
    ) ?: "0"
    // True while the total confirmation dialog is shown.
    val deferredValue = remember { mutableStateOf(false) }

    ModalBottomSheetLayout(
        sheetContent = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                ) {
                    OutlinedTextField(
                        value = itemTitleState.value,
                        onValueChange = { itemTitleState.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        singleLine = true
                    )
                    OutlinedTextField(
                        value = itemPriceState.value,
                        onValueChange = { price -> itemPriceState.value = price.filter { it.isDigit() } },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                    Button(
                        onClick = {
                            val items = if (isService.value) serviceItem else commodityItem
                            if (isEdit.value) {
                                // A new list is assigned rather than the old one mutated, so the
                                // state's value changes and the screen recomposes. getOrNull
                                // leaves the list unchanged if the stored index is past its end.
                                items.value = items.value?.toMutableList()?.apply {
                                    getOrNull(itemIndex.value)?.let { item ->
                                        this[itemIndex.value] = item.copy(
                                            title = itemTitleState.value,
                                            total_price = itemPriceState.value.toDoubleOrNull() ?: 0.0
                                        )
                                    }
                                }
                            }
                            itemTitleState.value = ""
                            itemPriceState.value = ""
                            isEdit.value = false
                            scope.launch { sheetState.hide() }
                        },
                        enabled = isButtonEnabled,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp)
                    ) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        },
        sheetState = sheetState,
        content = {
            Scaffold(
                scaffoldState = scaffoldState,
                snackbarHost = { SnackbarHost(it) },
                content = { paddingValues ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                            .padding(start = 16.dp, end = 16.dp, top = 20.dp)
                    ) {
                        // Base price
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The spacer pushes the price and currency text to the end of the row.
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = GeneralUtils.formatWithCommas(itemPrice.value.toLong()) ?: "0",
                                style = TextStyleGrayBook()
                            )
                            Text(
                                text = stringResource(id = R.string.toman),
                                modifier = Modifier.padding(start = 2.dp),
                                style = TextStyleGrayBook()
                            )
                        }
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                        ) {
                            itemsIndexed(serviceItem.value ?: emptyList()) { index, item ->
                                invoiceItem(
                                    invoiceItem = item,
                                    editCallback = {
                                        isService.value = true
                                        isEdit.value = true
                                        itemIndex.value = index
                                        itemTitleState.value = item.title
                                        itemPriceState.value = item.total_price.toLong().toString()
                                        scope.launch { sheetState.show() }
                                    },
                                    deleteCallback = {
                                        serviceItem.value = serviceItem.value?.toMutableList()?.apply {
                                            // remove() drops the first element equal to item, so
                                            // of two equal entries the earlier one goes.
                                            remove(item)
                                        }
                                    }
                                )
                            }
                            itemsIndexed(commodityItem.value ?: emptyList()) { index, item ->
                                invoiceItem(
                                    invoiceItem = item,
                                    editCallback = {
                                        isService.value = false
                                        isEdit.value = true
                                        itemIndex.value = index
                                        itemTitleState.value = item.title
                                        itemPriceState.value = item.total_price.toLong().toString()
                                        scope.launch { sheetState.show() }
                                    },
                                    deleteCallback = {
                                        commodityItem.value = commodityItem.value?.toMutableList()?.apply {
                                            remove(item)
                                        }
                                    }
                                )
                            }
                        }
                        // Total price
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = finalPrice,
                                style = TextStyleGrayBook().copy(fontSize = 14.sp)
                            )
                            Text(
                                text = stringResource(id = R.string.toman),
                                modifier = Modifier.padding(start = 2.dp),
                                style = TextStyleGrayBook()
                            )
                        }
                        Button(
                            onClick = { deferredValue.value = true },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp, bottom = 24.dp)
                        ) {
                            Text(text = stringResource(android.R.string.ok))
                        }
                    }
                    if (deferredValue.value) {
                        AlertDialog(
                            onDismissRequest = { deferredValue.value = false },
                            confirmButton = {
                                TextButton(onClick = {
                                    deferredValue.value = false
                                    invoiceData?.let { invoice ->
                                        model.invoiceCall(navController, invoice, invoiceFinish = false)
                                    }
                                }) {
                                    Text(text = context.getString(android.R.string.ok))
                                }
                            },
                            dismissButton = {
                                TextButton(onClick = { deferredValue.value = false }) {
                                    Text(text = context.getString(android.R.string.cancel))
                                }
                            },
                            text = {
                                Text(text = finalPrice + " " + stringResource(id = R.string.toman))
                            }
                        )
                    }
                }
            )
        }
    )
}

@Composable
fun invoiceItem(
    invoiceItem: InvoiceItem,
    editCallback: () -> Unit,
    deleteCallback: () -> Unit
) {
    // Each row keeps its own dialog flag. Rows are not keyed, so the flag belongs to the row's
    // position in the list.
    val showDeleteDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    Row(
        modifier = Modifier.padding(top = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = invoiceItem.title,
            textAlign = TextAlign.Center,
            style = TextStyleGrayBook().copy(color = colorResource(R.color.grey_color_75))
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = GeneralUtils.formatWithCommas(invoiceItem.total_price.toLong()) ?: "0",
            textAlign = TextAlign.Center,
            style = TextStyleGrayBook().copy(
                color = colorResource(R.color.grey_color_75),
                fontSize = 12.sp
            )
        )
        Text(
            text = stringResource(id = R.string.toman),
            modifier = Modifier
                .padding(start = 2.dp)
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = TextStyleGrayBook().copy(
                color = colorResource(R.color.grey_color_75),
                fontSize = 10.sp
            )
        )
        SetIcon(
            modifier = Modifier
                .padding(start = 16.dp, end = 10.dp)
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { editCallback() },
            painter = R.drawable.ic_edit,
            tint = Color.Unspecified
        )
        SetIcon(
            modifier = Modifier
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { showDeleteDialog.value = true },
            painter = R.drawable.ic_trash,
            tint = Color.Unspecified
        )
    }
    if (showDeleteDialog.value) {
        Dialog(
            onDismissRequest = { showDeleteDialog.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                Surface(
                    modifier = Modifier.wrapContentHeight(),
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White
                ) {
                    // Delete confirmation
                    Column(
                        modifier = Modifier.padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = invoiceItem.title, style = TextStyleGrayBook())
                        Row(modifier = Modifier.padding(top = 16.dp)) {
                            // The delete callback runs before the dialog flag is cleared.
                            TextButton(onClick = {
                                deleteCallback()
                                showDeleteDialog.value = false
                            }) {
                                Text(text = context.getString(android.R.string.ok))
                            }
                            TextButton(onClick = { showDeleteDialog.value = false }) {
                                Text(text = context.getString(android.R.string.cancel))
                            }
                        }
                    }
                }
            }
        }
    }
}
