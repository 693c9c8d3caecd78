/*
 * Shows the bill for the first invoice of the profile's current service request. Its items are
 * split into base-type, service and commodity lists held in Compose state, and a modal bottom
 * sheet is used to add or edit items. BaseBillScreen creates every piece of shared state once and
 * passes the same MutableState objects to both the sheet content and the screen body, so both read
 * the same lists and form fields. The totals are not stored: they are recomputed from those lists
 * on each recomposition. The rest of the file provides the lazy bill item, price rows, section
 * headers, the sheet's form fields and click handlers, a per-item row with a delete confirmation
 * dialog, and reusable button labels.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.remote.response.InvoiceItem
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.CustomBasicTextFieldForPrice
import com.tellatro.mdotcar.view.theme.CustomSnackbarHost
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.viewmodel.BillViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable for the bill screen. It builds all shared state here and passes it down, so the
 * sheet and the body work on the same objects.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseBillScreen(
    navController: NavController,
    model: BillViewModel = hiltViewModel()
) {

    // Used to launch the suspend show and hide calls of the sheet from click handlers.
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current
    // The sheet starts hidden and opens only when one of the add or edit launchers shows it.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // The title, price, service/commodity flag, edit flag and item index are saveable, so a
    // half-filled form survives recreation such as rotation.
    val itemTitleState = rememberSaveable(init = ItemTitleStateInit)
    val itemPriceState = rememberSaveable(init = ItemPriceStateInit)
    val isService = rememberSaveable(init = IsServiceStateInit)
    val isEdit = rememberSaveable(init = IsEditStateInit)
    val itemIndex = rememberSaveable(init = ItemIndexStateInit)
    // Recomputed on every recomposition from the two fields. Both must be non-blank: a title "Oil"
    // with an empty price gives false, and a price of only spaces also gives false.
    val isButtonEnabled = itemTitleState.value.isNotBlank() && itemPriceState.value.isNotBlank()
    // Remembered so the same requester stays attached to the title field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val profileData = ProfileData.profileData
    // Only the first invoice is used. An empty invoice list or any null along the chain leaves
    // invoiceData null and every list below empty.
    val invoiceData = profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()
    // Base, displacement and traffic zone items
    val baseItem = remember {
        // remember has no key here, so this filter runs only on first composition. A later change
        // in profileData does not refilter the list. Items of any type other than the three listed
        // are left out of this list.
        mutableStateOf(invoiceData?.items?.filter { item ->
            when (item.type) {
                "BASE", "DISPLACEMENT", "TRAFFIC_ZONE" -> true
                else -> false
            }
        })
    }
    // The base price is summed once, with each total_price converted by toInt. For example, a BASE
    // item of 120000 plus a DISPLACEMENT item of 30000 gives 150000, and no base items gives 0.
    val itemPrice = remember { mutableStateOf(baseItem.value?.sumOf { it.total_price.toInt() } ?: 0) }
    // A new ObjectRef holder is made on each recomposition, but its element is the remembered
    // state. The service list therefore survives recomposition, and callees can read or replace it
    // through element.
    val serviceItem = Ref.ObjectRef<MutableState<List<InvoiceItem>?>>().apply {
        element = remember { mutableStateOf(invoiceData?.items?.filter { item -> if (item.type == "SERVICE") true else false }) }
    }
    // Commodity items are filtered once, like the other two lists. If invoiceData is null, this
    // list is null and counts as 0 below.
    val commodityItem = remember { mutableStateOf(invoiceData?.items?.filter { item -> if (item.type == "COMMODITY") true else false }) }
    // Adds the base price to the current service and commodity sums, with each null list counting
    // as 0, then formats the result with commas. For example, 150000 + 40000 + 10000 gives 200000
    // before formatting. "0" is used if the formatter yields null.
    val finalPrice = GeneralUtils.formatWithCommas(
        (itemPrice.value + (serviceItem.element.value?.sumOf { it.total_price.toInt() } ?: 0)
                + (commodityItem.value?.sumOf { it.total_price.toInt() } ?: 0)).toLong()
    ) ?: "0"
    // True while the final registration dialog is shown.
    val showDialog = remember(calculation = ShowDialogStateInit)

    // The bottom sheet wraps the whole scaffold, so when shown it lies over the bill and the save
    // button.
    ModalBottomSheetLayout(
        sheetContent = {
            BaseBillScreenContent(
                isService, isEdit, itemTitleState, itemPriceState, scope, sheetState, focusRequester,
                isButtonEnabled, serviceItem, commodityItem, itemIndex
            )
        },
        sheetState = sheetState,
        content = {
            Scaffold(
                scaffoldState = scaffoldState,
                snackbarHost = baseBillSnackbarHost,
                content = {
                    BillScreenPaddedContent(
                        showDialog, navController, itemPrice, serviceItem, scope, isService, isEdit,
                        itemTitleState, itemPriceState, sheetState, itemIndex, commodityItem, finalPrice,
                        model, invoiceData, context
                    ).invoke(it)
                }
            )
        }
    )
}

/**
 * The bill list with the total and the save button under it; after a save of a non-initial
 * invoice, the final registration dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BillScreenBody(
    showDialog: MutableState<Boolean>,
    navController: NavController,
    basePrice: MutableState<Int>,
    serviceItems: Ref.ObjectRef<MutableState<List<InvoiceItem>?>>,
    coroutineScope: CoroutineScope,
    isService: MutableState<Boolean>,
    isEdit: MutableState<Boolean>,
    itemTitleState: MutableState<String>,
    itemPriceState: MutableState<String>,
    bottomSheetState: ModalBottomSheetState,
    itemIndex: MutableState<Int>,
    commodityItems: MutableState<List<InvoiceItem>?>,
    finalPrice: String,
    viewModel: BillViewModel,
    invoice: Invoice?,
    context: Context
) {
    // The list takes the remaining height through weight(1f), so the save button stays pinned
    // under it at the bottom.
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            content = BaseBillLazyColumnContent(
                navController, basePrice, serviceItems, coroutineScope, isService, isEdit,
                itemTitleState, itemPriceState, bottomSheetState, itemIndex, commodityItems, finalPrice
            )
        )
        // The click handler gets the same item states, invoice and dialog flag that the screen
        // uses, and the label depends on the invoice.
        Button(
            onClick = UpsertInvoiceAction(
                coroutineScope, serviceItems, commodityItems, viewModel, invoice, navController, showDialog
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(42.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primary_color)),
            content = { SaveButtonLabel(invoice)(this) }
        )
    }
    // Both conditions must hold. With a null invoice, the dialog stays hidden even if the flag is
    // true.
    if (showDialog.value && invoice != null) {
        // usePlatformDefaultWidth = false lets the content set its own width instead of the
        // platform dialog width.
        Dialog(
            onDismissRequest = DismissDialogAction(showDialog),
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            BillScreenBoxContent(
                context, finalPrice, showDialog, coroutineScope, viewModel, invoice, navController
            ).invoke()
        }
    }
}

/**
 * The whole bill as one lazy item: the base price, the services and the commodities with their
 * add, edit and delete actions, and the total.
 */
@OptIn(ExperimentalMaterialApi::class)
fun BaseBillLazyItem(
    navController: NavController,
    basePrice: MutableState<Int>,
    serviceItems: Ref.ObjectRef<MutableState<List<InvoiceItem>?>>,
    coroutineScope: CoroutineScope,
    isService: MutableState<Boolean>,
    isEdit: MutableState<Boolean>,
    itemTitleState: MutableState<String>,
    itemPriceState: MutableState<String>,
    bottomSheetState: ModalBottomSheetState,
    itemIndex: MutableState<Int>,
    commodityItems: MutableState<List<InvoiceItem>?>,
    finalPrice: String
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        // Header row: the title sits on the left, and the close icon is pushed to the far end by
        // the weighted spacer.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(id = R.string.bill_details), style = TextStyleGrayMediume())
            Spacer(modifier = Modifier.weight(1f))
            // The close icon pops the back stack. indication = null removes the click ripple, and
            // the interaction source is remembered so it stays stable across recompositions.
            SetIcon(
                modifier = Modifier
                    .size(18.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { navController.popBackStack() },
                painter = R.drawable.ic_drawer_close,
                tint = colorResource(id = R.color.grey_color_75)
            )
        }
        // The base price shown here is the value summed once at screen start, not a live sum.
        billPriceRow(R.string.basic_value, basePrice.value.toLong())
        // The add action on this header opens the sheet for a new service. The commodity header
        // below does the same for a commodity.
        billSectionHeader(R.string.services, NewServiceSheetLauncher(coroutineScope, isService, isEdit, itemTitleState, itemPriceState, bottomSheetState))
        // The position of each item is passed to its edit launcher together with the item. The
        // delete action is bound to the item itself, not to its index.
        serviceItems.element.value?.forEachIndexed { index, item ->
            invoiceItem(
                invoiceItem = item,
                editCallback = EditServiceSheetLauncher(
                    coroutineScope, isService, isEdit, itemIndex, index, itemTitleState, item, itemPriceState, bottomSheetState
                ),
                deleteCallback = RemoveServiceItem(serviceItems, item)
            )
        }
        // The services subtotal sums with toLong, while finalPrice sums the same values with
        // toInt. For example, services of 40000 and 25000 show 65000 here.
        billPriceRow(R.string.total_cost_for_services, serviceItems.element.value?.sumOf { it.total_price.toLong() } ?: 0)
        billSectionHeader(R.string.commodity, NewCommoditySheetLauncher(coroutineScope, isService, isEdit, itemTitleState, itemPriceState, bottomSheetState))
        // Commodities use the same row and edit and delete wiring as services, but with their own
        // list and launchers.
        commodityItems.value?.forEachIndexed { index, item ->
            invoiceItem(
                invoiceItem = item,
                editCallback = EditItemSheetLauncher(
                    coroutineScope, isService, isEdit, itemIndex, index, itemTitleState, item, itemPriceState, bottomSheetState
                ),
                deleteCallback = RemoveCommodityItem(commodityItems, item)
            )
        }
        // The subtotal is 0 when the commodity list is null or empty.
        billPriceRow(R.string.total_cost_for_commodity, commodityItems.value?.sumOf { it.total_price.toLong() } ?: 0)
        // The grand total row shows the string the caller already formatted. It is highlighted in
        // green and followed by the currency unit.
        Row(modifier = Modifier.padding(top = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(id = R.string.total_costs), style = TextStyleGrayMediume())
            Spacer(modifier = Modifier.weight(1f))
            Text(text = finalPrice, style = TextStyleGrayMediume().copy(color = colorResource(R.color.green66)))
            Text(
                text = stringResource(id = R.string.toman),
                modifier = Modifier.padding(start = 2.dp),
                style = TextStyleGrayBook().copy(fontSize = 10.sp)
            )
        }
    }
}

/**
 * One labelled price row: the string resource title on the left and the comma-formatted price with
 * the currency unit on the right.
 */
@Composable
private fun billPriceRow(title: Int, price: Long) {
    Row(modifier = Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(id = title), style = TextStyleGrayBook().copy(fontSize = 12.sp))
        Spacer(modifier = Modifier.weight(1f))
        // This Long overload's result is passed straight in as the text, with no "0" fallback.
        Text(text = GeneralUtils.formatWithCommas(price), style = TextStyleGrayBook().copy(fontSize = 12.sp))
        Text(
            text = stringResource(id = R.string.toman),
            modifier = Modifier.padding(start = 2.dp),
            style = TextStyleGrayBook().copy(fontSize = 10.sp)
        )
    }
}

/**
 * Section header with an icon, a title and an "add cost" action aligned to the far end.
 */
@Composable
private fun billSectionHeader(title: Int, addCallback: () -> Unit) {
    Row(modifier = Modifier.padding(top = 24.dp), verticalAlignment = Alignment.CenterVertically) {
        SetIcon(modifier = Modifier.padding(end = 8.dp).size(16.dp), painter = R.drawable.ic_service, tint = colorResource(R.color.darker_gray_color))
        Text(text = stringResource(id = title), style = TextStyleGrayMediume())
        Spacer(modifier = Modifier.weight(1f))
        // Unlike the icons elsewhere in this file, this clickable keeps the default indication, so
        // tapping it shows the ripple.
        Row(
            modifier = Modifier.clickable(onClick = addCallback),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SetIcon(modifier = Modifier.padding(end = 4.dp).size(16.dp), painter = R.drawable.ic_plus, tint = colorResource(R.color.primary_color))
            Text(text = stringResource(id = R.string.add_cost), style = TextStylePrimaryBook().copy(fontSize = 12.sp))
        }
    }
}

/** The title and price fields of the item sheet, with hints for a service or a commodity. */
fun BillFormContent(
    isService: MutableState<Boolean>,
    focusRequester: FocusRequester,
    itemTitleState: MutableState<String>,
    itemPriceState: MutableState<String>
): @Composable () -> Unit = {
    Column(modifier = Modifier.padding(horizontal = 24.dp)) {
        // The focus requester is attached to the title field, so the holder of the requester can
        // move focus here. The hint switches between the service and commodity text based on
        // isService.
        CustomBasicTextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            state = itemTitleState,
            hintTitle = stringResource(if (isService.value) R.string.insert_service_title else R.string.insert_commodity_title),
            textStyle = TextStyleGrayBook(),
            isSingleLine = true
        )
        // The price field requests a numeric keyboard, and its value stays a String in
        // itemPriceState.
        CustomBasicTextFieldForPrice(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            state = itemPriceState,
            hintTitle = stringResource(if (isService.value) R.string.insert_service_price else R.string.insert_commodity_price),
            keyboardType = KeyboardType.Number,
            textStyle = TextStyleGrayBook(),
            isSingleLine = true
        )
    }
}

/** The sheet's close icon: clears the fields and hides the sheet. */
@OptIn(ExperimentalMaterialApi::class)
class IconClickHandler(
    private val itemTitleState: MutableState<String>,
    private val itemPriceState: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    /**
     * Clears both fields first so the next opening starts empty. hide is a suspend call, so it is
     * launched in the given scope.
     */
    override fun invoke() {
        itemTitleState.value = ""
        itemPriceState.value = ""
        coroutineScope.launch { bottomSheetState.hide() }
    }
}

/** The sheet's "add more" button: clears the fields and keeps the sheet open for another item. */
@OptIn(ExperimentalMaterialApi::class)
class AddButtonClick(
    private val coroutineScope: CoroutineScope,
    private val itemTitleState: MutableState<String>,
    private val itemPriceState: MutableState<String>,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    /**
     * Clears both fields and calls show, which is a suspend call and is launched in the scope, so
     * the sheet stays up for the next entry.
     */
    override fun invoke() {
        itemTitleState.value = ""
        itemPriceState.value = ""
        coroutineScope.launch { bottomSheetState.show() }
    }
}

/**
 * One bill line: the title, the formatted price with the currency unit, an edit icon and a delete
 * icon that asks for confirmation first.
 */
@Composable
fun invoiceItem(
    invoiceItem: InvoiceItem,
    editCallback: () -> Unit,
    deleteCallback: () -> Unit
) {
    // Each row has its own dialog flag, kept for that row's position in composition.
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
        // Falls back to "0" if the formatter yields null.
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
        // The edit icon calls the callback straight away, with no ripple because indication is
        // null.
        SetIcon(
            modifier = Modifier
                .padding(start = 16.dp, end = 10.dp)
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { editCallback() },
            painter = R.drawable.ic_edit,
            tint = Color.Unspecified,
            contentDescription = stringResource(id = R.string.edit)
        )
        // The delete icon does not delete anything. It only opens the confirmation dialog below.
        SetIcon(
            modifier = Modifier
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { showDeleteDialog.value = true },
            painter = R.drawable.ic_trash,
            tint = Color.Unspecified,
            contentDescription = stringResource(id = R.string.delete)
        )
    }
    // The dialog is drawn only while this row's flag is set. Dismissing it through
    // DismissDialogAction is given the same flag.
    if (showDeleteDialog.value) {
        Dialog(
            onDismissRequest = DismissDialogAction(showDeleteDialog),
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
                    // The dialog closes with the delete, so the next row taking this
                    // position does not inherit the open dialog.
                    DeleteInvoiceItemContent(context, invoiceItem, {
                        deleteCallback()
                        showDeleteDialog.value = false
                    }, showDeleteDialog).Content()
                }
            }
        }
    }
}

/**
 * Keeps the theme's own font size, unlike the 12.sp cancel label below.
 */
internal val baseBillCancelLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.cancel),
        style = TextStylePrimaryBook()
    )
}

/**
 * Every snackbar shown through this host gets the error style (isSuccess = false).
 */
internal val baseBillSnackbarHost: @Composable (SnackbarHostState) -> Unit = {
    CustomSnackbarHost(it, isSuccess = false)
}

/**
 * RowScope lambda that fits a Button's content slot. The text is read through
 * GeneralUtils.getAppString rather than stringResource.
 */
internal val baseBillFinalRegistrationLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.final_registration),
        textAlign = TextAlign.Start,
        style = TextStyleWhiteBook().copy(fontSize = 12.sp)
    )
}

/**
 * Same text as baseBillCancelLabel but at 12.sp and start-aligned, to match the other small dialog
 * labels.
 */
internal val baseBillSmallCancelLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.cancel),
        textAlign = TextAlign.Start,
        style = TextStylePrimaryBook().copy(fontSize = 12.sp)
    )
}

/**
 * Same style as baseBillFinalRegistrationLabel, with the yes_sure text.
 */
internal val baseBillYesSureLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = GeneralUtils.getAppString(R.string.yes_sure),
        textAlign = TextAlign.Start,
        style = TextStyleWhiteBook().copy(fontSize = 12.sp)
    )
}
