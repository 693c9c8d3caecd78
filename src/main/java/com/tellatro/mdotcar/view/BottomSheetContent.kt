/*
 * Builds the Compose UI for a service-request bottom sheet and its cash payment card, reading
 * request details from the global ProfileData holder. BottomSheetContent picks which request
 * details to show and wraps them in a state object. It draws a header with category, vehicle and
 * first-invoice price, then hands that state to BottomSheetContentItem inside a one-item lazy
 * list, with a scroll hint overlaid at the bottom. AddressItem measures where its first address
 * ends and uses that height for a dashed line between the source and destination icons.
 * ServiceTagItem draws one tag chip, and PaymentDialogContent works through the MutableState and
 * callbacks its caller passes in.
 */
package com.tellatro.mdotcar.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.view.theme.TextStyleWhiteMediume
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import com.tellatro.mdotcar.remote.response.Details
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The BottomSheetContent composable lays out the service details, the vehicle line and
// the price panel inside the bottom sheet.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetContent(serviceIsAccepted : MutableState<Boolean>, scaffoldState: BottomSheetScaffoldState){
    // The configuration supplies the screen height in dp, which caps how tall the sheet's white
    // box may grow.
    val configuration = LocalConfiguration.current
    // The context is not used by this function's own layout; it is passed on to
    // BottomSheetContentItem.
    val context = LocalContext.current

    val screenHeight = configuration.screenHeightDp.dp
    // The processing request wins when the service is accepted or one already exists; otherwise
    // the first service-request notification's details are shown (none while the list is empty).
    val data = mutableStateOf(if (serviceIsAccepted.value || ProfileData.profileData?.value?.meta?.processingServiceRequest!=null) ProfileData.profileData?.value?.meta?.processingServiceRequest else ProfileData.profileData?.value?.meta?.notifications?.service_requests?.firstOrNull()?.data?.details )
    // The list state is remembered, so the scroll position survives recomposition; the scroll hint
    // at the bottom also reads it to tell whether more content lies below.
    val listState = rememberLazyListState()

    // When neither a processing request nor a first notification detail exists, nothing is emitted
    // at all, so the sheet shows as empty.
    if(data.value != null){
    // heightIn caps the sheet at the screen height minus 60dp, and fillMaxHeight then fills up to
    // that cap. For example, an 800dp screen gives a sheet at most 740dp tall.
    Box(modifier = Modifier
        .fillMaxWidth()
        .heightIn(max = screenHeight - 60.dp)
        .fillMaxHeight()
        .background(
            colorResource(id = R.color.white),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        )){

        // The bottom padding is 100dp only when the sheet is expanded and one of four checks
        // matches. Those are a processing status of EXPERT_ACCEPTED or INITIAL_INVOICE, or a first
        // invoice status of DRAFT or PENDING_PAYMENT; every other case gets 80dp. With no
        // processing request, each comparison sees null, which differs from every string, so the
        // padding is 80dp. With INITIAL_INVOICE, a collapsed sheet gets 80dp and an expanded one
        // 100dp. The check reads ProfileData directly, not data.
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(
                bottom =
                if (
                    ProfileData.profileData?.value?.meta?.processingServiceRequest?.status !="EXPERT_ACCEPTED"
                    && ProfileData.profileData?.value?.meta?.processingServiceRequest?.status!="INITIAL_INVOICE"
                    && ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status !="DRAFT"
                    && ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.status !="PENDING_PAYMENT"
                ) 80.dp
                else
                    if (scaffoldState.bottomSheetState.isExpanded) 100.dp
                    else 80.dp
            )
        ) {




            // The column fills the padded box: the fixed 80dp header comes first, and the lazy
            // list takes whatever height is left below it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        colorResource(id = R.color.white),
                        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .background(
                            colorResource(id = R.color.primary_color),
                            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Drag Handle
                    Divider(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .height(2.dp)
                            .width(46.dp)
                            .background(colorResource(id = R.color.image_upload_background))
                            .align(Alignment.CenterHorizontally)
                    )
                    // Title Row
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The left part takes 60% of the row's width, which leaves room for the
                        // price column at the right edge.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(0.6f)
                                .padding(start = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The transporter icon is a fixed 48dp, and its end padding separates
                            // it from the title text.
                            SetIcon(
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(48.dp),
                                painter = R.drawable.ic_car_transporter
                            )
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The title and the vehicle line each fall back to empty text when
                                // data or that field is missing, so the layout keeps its shape.
                                Text(
                                    text = data.value?.service_category?.title ?: "",
                                    modifier = Modifier.padding(bottom = 4.dp),
                                    style = TextStyleWhiteMediume().copy(fontSize = 16.sp)
                                )

                                Text(
                                    text = data.value?.vehicle_details ?: "",
                                    style = TextStyleWhiteBook().copy(fontSize = 12.sp),
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                        // The price column only wraps its own width and is centered vertically
                        // against the taller title block on the left.
                        Column(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = 16.dp)
                                .align(Alignment.CenterVertically),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End
                        ) {
                            Row(
                                modifier = Modifier.padding(
                                    bottom = 4.dp),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The first invoice's total is converted to Long before comma
                                // grouping, and a missing invoice or price shows "0".
                                Text(
                                    text = data.value?.invoice?.firstOrNull()?.total_price?.toLong()
                                        ?.let { GeneralUtils.formatWithCommas(it) } ?: "0",
                                    modifier = Modifier.padding(end = 2.dp),
                                    style = TextStyleWhiteBook().copy(fontSize = 18.sp)
                                )
                                // The currency label is centered vertically against the larger
                                // 18sp price beside it.
                                Text(
                                    text = GeneralUtils.getAppString(R.string.toman),
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    style = TextStyleWhiteBook().copy(fontSize = 12.sp)
                                )
                            }

                            // The initial-price caption sits under the price in yellow and aligns
                            // to the start of its column rather than the end.
                            Text(
                                text = GeneralUtils.getAppString(R.string.initial_price),
                                modifier = Modifier.align(alignment = Alignment.Start),
                                style = TextStyleWhiteBook().copy(fontSize = 10.sp, color = colorResource(id = R.color.yellow_color))
                            )
                        }
                    }
                }

                // The list scrolls only within the height left under the header, so long item
                // content stays reachable even though the sheet is capped.
                LazyColumn(
                    state = listState,
                ) {
                    item{
                        // The item receives the same data state the header shows, plus
                        // serviceIsAccepted. The value returned by the call is then invoked with
                        // this item's LazyItemScope as receiver, so whatever it emits lands inside
                        // this single list item.
                        BottomSheetContentItem(serviceIsAccepted, data, context)(this)
                    }
                }
            }
            // The hint is shown while the list can still scroll forward, meaning content remains
            // below the visible part, and it animates away once the end is reached. It is aligned
            // within the padded box, so it overlays the bottom of the list.
            AnimatedVisibility(
                visible = listState.canScrollForward,
                modifier = Modifier.align(Alignment.BottomCenter),
            ) {
                // The white background hides the list rows behind the hint. The Box has no content
                // alignment, so the text and the arrow icon are both drawn at its top start, on
                // top of each other.
                Box(modifier = Modifier
                    .background(Color.White)
                    .padding(vertical = 20.dp)){
                    Text("اسکرول کنید")
                    SetIcon(modifier = Modifier, painter = R.drawable.ic_arrow_down)
                }
            }
        }
        }
    }





}

// Lays out the source and destination icons beside their addresses and draws a dashed line
// between the icons.
@Composable
fun AddressItem(details: Details?) {
    // Density converts the measured pixel position of the first address into dp for the
    // connector's height.
    val density = LocalDensity.current
    // The context resolves the border colour inside the Canvas draw lambda, where the composable
    // colorResource cannot be called.
    val context = LocalContext.current
    // The value starts at 0dp, so the connector has no height on the first pass. Once the first
    // address is laid out, the write to this state triggers recomposition and the canvas receives
    // its real height.
    val textDistance = remember { mutableStateOf(0.dp) }

    // The row places the icon column on the start side and the address texts beside it, both
    // starting from the top.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier.padding(end = 8.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            Icon(
                painter = painterResource(R.drawable.ic_source),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
            // The connector and the destination icon appear only when there is more than one
            // coordinate; with a single coordinate, only the source icon is shown.
            if (details?.coordinates!!.size > 1) {
                Spacer(Modifier.height(4.dp))
                // The canvas is 1dp wide, and its height follows the measured bottom edge of the
                // first address. A first address that wraps onto more lines therefore gives a
                // longer dashed line.
                Canvas(
                    Modifier
                        .height(textDistance.value)
                        .width(1.dp)
                ) {
                    // Both sizes are in pixels, because DrawScope works in pixels rather than dp.
                    val canvasWidth = size.width
                    val canvasHeight = size.height
                    val color = Color(context.getColor(R.color.border_color))
                    // The line runs down the horizontal centre from top to bottom with a 3px
                    // stroke. The dash pattern draws 10px and then leaves a 10px gap, starting at
                    // phase 0, so a 100px tall canvas shows five dashes.
                    drawLine(
                        start = Offset(x = canvasWidth / 2, y = 0f),
                        end = Offset(x = canvasWidth / 2, y = canvasHeight),
                        color = color,
                        strokeWidth = 3f,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(10f, 10f), 0f
                        )
                    )
                }
                // This small gap keeps the destination icon clear of the end of the dashed line.
                Spacer(Modifier.height(2.dp))

                Icon(
                    painter = painterResource(R.drawable.ic_destination),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The first coordinate's address is shown here, or empty text when it has no address.
            Text(
                text = details?.coordinates?.get(0)?.address ?: "",
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    // Bottom edge of the text within its parent
                    val y = coordinates.positionInParent().y
                    // The bottom edge is the offset plus the height, converted from pixels to dp.
                    // For example, y of 0 with a 60px height at density 3 gives 20dp.
                    textDistance.value = with(density) {
                        (coordinates.size.height + y).toDp()
                    }
                },
                textAlign = TextAlign.Start,
                style = TextStyleWhiteBook().copy(
                    color = colorResource(id = R.color.service_tag)
                )
            )
            // The second address uses the same more-than-one check as the icon column, so texts
            // and icons stay paired, and a 20dp gap separates the two addresses.
            if (details?.coordinates!!.size > 1) {
                Spacer(Modifier.height(20.dp))
                // Only index 1 is read, so any coordinates after the second are not displayed.
                Text(
                    text = details?.coordinates?.get(1)?.address ?: "",
                    textAlign = TextAlign.Start,
                    style = TextStyleWhiteBook().copy(
                        color = colorResource(id = R.color.service_tag)
                    )
                )
            }
        }
    }
}

// Draws a single service tag as a padded, rounded row holding its text.
@Composable
fun ServiceTagItem(tag: String) {
    // Modifier order matters here. The padding before background gives a 4dp outer margin on the
    // top, bottom and end, and the padding after it gives 8dp of inner space inside the rounded
    // pill.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(end = 4.dp, start = 0.dp, top = 4.dp, bottom = 4.dp)
            .background(
                color = colorResource(id = R.color.service_tag_background),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(8.dp)
    ) {
        // The tag text is drawn at 12sp in the service_tag colour over the tag background colour.
        Text(
            text = tag,
            style = TextStyleWhiteBook().copy(color = colorResource(id = R.color.service_tag), fontSize = 12.sp)
        )
    }
}

/**
 * Cash payment card showing the payable price of the first invoice, with confirm and cancel
 * buttons. Confirm launches in scope, sets showDialog to false and then calls onConfirm.
 */
@Composable
internal fun PaymentDialogContent(
    scope: CoroutineScope,
    model: HomeViewModel,
    onConfirm: () -> Unit,
    showDialog: MutableState<Boolean>,
    context: Context,
    onCancel: () -> Unit
) {
    // The 32dp horizontal padding keeps the card off the screen edges while the content stays
    // centered.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        // The surface wraps its content's height and gives the card white fill and 16dp rounded
        // corners.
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
                // The wallet icon and the title share the green66 colour and sit above the price
                // row.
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

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Payable price of the first invoice, or empty when unavailable
                    val formattedPrice = ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.firstOrNull()?.let {
                        // The price is read from ProfileData's processing request, not from the
                        // sheet's data state. With no request or no invoice, the let block is
                        // skipped.
                        GeneralUtils.formatWithCommas(it.payable_price.toLong())
                    } ?: ""

                    Text(
                        text = formattedPrice,
                        style = TextStyleGrayMediume().copy(
                            color = colorResource(R.color.grey_color_61),
                            fontSize = 18.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                    // The currency label is centered vertically against the larger 18sp price and
                    // sits 2dp after it.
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
                // The description text sits between the price and the buttons, with 16dp of space
                // above it and 24dp below.
                Text(
                    text = stringResource(R.string.payment_in_cash_desc),
                    style = TextStylePrimaryMediume().copy(
                        color = colorResource(R.color.grey_color_75),
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 16.dp, bottom = 24.dp)
                )

                // Each button has weight 1f and there is 16dp of spacing between them, so the two
                // buttons split the remaining width equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The click handler launches a coroutine in the caller's scope instead of
                    // running these steps directly. If that scope is already cancelled, neither
                    // the dismissal nor the confirm callback runs.
                    Button(
                        onClick = {
                            scope.launch {
                                showDialog.value = false
                                onConfirm()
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

                    // The outline look comes from a transparent fill with a 0.5dp primary-coloured
                    // border. Tapping it shows a short toast of the cancel string.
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
