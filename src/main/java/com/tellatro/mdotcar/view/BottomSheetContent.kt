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

// The BottomSheetContent composable lays out the service details, the vehicle line and
// the price panel inside the bottom sheet.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetContent(serviceIsAccepted : MutableState<Boolean>, scaffoldState: BottomSheetScaffoldState){
    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    val screenHeight = configuration.screenHeightDp.dp
    // The processing request wins when the service is accepted or one already exists; otherwise
    // the first service-request notification's details are shown. A non-null but empty
    // notification list makes get(0) throw.
    val data = mutableStateOf(if (serviceIsAccepted.value || ProfileData.profileData?.value?.meta?.processingServiceRequest!=null) ProfileData.profileData?.value?.meta?.processingServiceRequest else ProfileData.profileData?.value?.meta?.notifications?.service_requests?.get(0)?.data?.details )
    val listState = rememberLazyListState()

    // With neither source available the composable draws nothing.
    if(data.value != null){
    // The height is capped at the screen height less 60dp, so on an 800dp screen the sheet is at
    // most 740dp tall.
    Box(modifier = Modifier
        .fillMaxWidth()
        .heightIn(max = screenHeight - 60.dp)
        .fillMaxHeight()
        .background(
            colorResource(id = R.color.white),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        )){

        // Bottom padding is 100dp only while the sheet is expanded and the request status is
        // EXPERT_ACCEPTED or INITIAL_INVOICE, or the first invoice is DRAFT or PENDING_PAYMENT;
        // every other case, including no processing request, gets 80dp.
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(
                bottom =
                if (
                    ProfileData.profileData?.value?.meta?.processingServiceRequest?.status !="EXPERT_ACCEPTED"
                    && ProfileData.profileData?.value?.meta?.processingServiceRequest?.status!="INITIAL_INVOICE"
                    && ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.get(0)?.status !="DRAFT"
                    && ProfileData.profileData?.value?.meta?.processingServiceRequest?.invoice?.get(0)?.status !="PENDING_PAYMENT"
                ) 80.dp
                else
                    if (scaffoldState.bottomSheetState.isExpanded) 100.dp
                    else 80.dp
            )
        ) {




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
                        // The title block takes 60% of the row width, leaving the rest to the
                        // price column.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(0.6f)
                                .padding(start = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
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
                                // A missing category or title shows an empty string.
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
                                // grouping, and a missing invoice or price shows "0". An empty
                                // invoice list makes get(0) throw.
                                Text(
                                    text = data.value?.invoice?.get(0)?.total_price?.toLong()
                                        ?.let { GeneralUtils.formatWithCommas(it) } ?: "0",
                                    modifier = Modifier.padding(end = 2.dp),
                                    style = TextStyleWhiteBook().copy(fontSize = 18.sp)
                                )
                                Text(
                                    text = GeneralUtils.getAppString(R.string.toman),
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    style = TextStyleWhiteBook().copy(fontSize = 12.sp)
                                )
                            }

                            // This label aligns to the start of the column, while the price row
                            // above aligns to its end.
                            Text(
                                text = GeneralUtils.getAppString(R.string.initial_price),
                                modifier = Modifier.align(alignment = Alignment.Start),
                                style = TextStyleWhiteBook().copy(fontSize = 10.sp, color = colorResource(id = R.color.yellow_color))
                            )
                        }
                    }
                }

                // The list holds a single item, and its state drives the scroll hint below.
                LazyColumn(
                    state = listState,
                ) {
                    item{
                        bottomSheetContentItem(serviceIsAccepted, data = data, context)
                    }
                }
            }
            // The hint shows only while the list can still scroll forward, so it hides once the
            // end is reached. It sits at the bottom of the padded box, over the list.
            AnimatedVisibility(
                visible = listState.canScrollForward,
                modifier = Modifier.align(Alignment.BottomCenter),
            ) {
                Box(modifier = Modifier
                    .background(Color.White)
                    .padding(vertical = 20.dp)){
                    Text("اسکرول کنید")
                    SetIcon(painter = R.drawable.ic_arrow_down)
                }
            }
        }
        }
    }





}
