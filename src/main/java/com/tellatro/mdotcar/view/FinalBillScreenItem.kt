/*
 * Renders a read-only final bill for one service request as the content of a lazy list item, built
 * entirely from Compose state holders handed to the constructor. Content takes the first invoice
 * from the response and splits its items by type string. It then emits four Column blocks in
 * order: a header with a close icon that pops the navigation back stack, a summary card, a cost
 * breakdown card and a payment card with commission and net amounts. Every money value goes
 * through GeneralUtils.formatWithCommas and is followed by the toman label. Because each state's
 * value is read during composition, the item recomposes whenever the caller replaces the invoice,
 * the base price or either item list.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.remote.response.ReportInvoiceItem
import com.tellatro.mdotcar.remote.response.ReportServiceRequest
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook

/**
 * Holds the caller's MutableState objects rather than plain values, so changes made elsewhere
 * reach this item on recomposition. The invoice state feeds nearly every field. basePrice feeds
 * the basic fee row. serviceItems and commodityItems feed only the two section totals, while the
 * per-line rows under those totals come from the invoice's own items. The totals and the rows can
 * therefore come from different lists.
 */
internal class FinalBillScreenItem(
    private val navController: NavController,
    private val invoice: MutableState<ReportServiceRequest?>,
    private val basePrice: MutableState<Int>,
    private val serviceItems: MutableState<List<ReportInvoiceItem>?>,
    private val commodityItems: MutableState<List<ReportInvoiceItem>?>
) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be called from inside a lazy list
     * item block. It reads state but never writes it. Its only side effect is the back navigation
     * triggered by the close icon.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Everything on this screen reads the first entry of the invoice list. When the invoice
        // state is null or has no invoice, every derived value below is null and the fields fall
        // back to empty text or "0".
        val invoiceObj = invoice.value?.invoice?.firstOrNull()
        // Null when there is no first invoice. In that case every find and filter below also
        // yields null, and no section throws for lack of data.
        val totalInvoiceItems = invoiceObj?.items
        // Passed to formatWithCommas without conversion and used with a 0L fallback in the net
        // amount, unlike item prices, which are converted with toLong first.
        val totalPrice = invoiceObj?.total_price

        // find keeps only the first item whose type matches exactly, including case. A second BASE
        // item is ignored, and a missing one leaves baseItem null.
        val baseItem = totalInvoiceItems?.find { it.type == "BASE" }
        // Controls whether the displacement row is drawn at all. When no DISPLACEMENT item exists,
        // the row is skipped rather than shown empty.
        val displacementItem = totalInvoiceItems?.find { it.type == "DISPLACEMENT" }
        // Handled the same way as displacementItem: the traffic zone row appears only when a
        // TRAFFIC_ZONE item is present.
        val trafficZoneItem = totalInvoiceItems?.find { it.type == "TRAFFIC_ZONE" }
        // filter keeps every SERVICE item in its original order. The result is an empty list when
        // there are none and null when the invoice has no items; both lead to the placeholder text
        // further down.
        val serviceItemList = totalInvoiceItems?.filter { it.type == "SERVICE" }
        val commodityItemList = totalInvoiceItems?.filter { it.type == "COMMODITY" }
        // Compared only against "ONLINE" in the payment card. Any other value, including null,
        // takes the cash wording and the cash amount logic.
        val typePayment = invoiceObj?.payment_type

        // Header block drawn on white above the cards, holding the title and the close control.
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title sits at the start and the close icon at the end, with the weighted spacer
            // taking all remaining width between them.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(id = R.string.bill_details),
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(id = R.color.grey_color_75),
                        fontSize = 16.sp
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))
                // remember keeps the same interaction source across recompositions. Passing it
                // with indication = null makes the icon clickable without a ripple or press
                // highlight.
                val interactionCancel = remember { MutableInteractionSource() }
                SetIcon(
                    modifier = Modifier
                        .clickable(
                            indication = null,
                            interactionSource = interactionCancel
                        ) {
                            // Removes the current destination from the NavController's back stack,
                            // which closes the bill and returns to the previous screen.
                            navController.popBackStack()
                        }
                        .size(18.dp),
                    painter = R.drawable.ic_drawer_close,
                    tint = colorResource(id = R.color.grey_color_75)
                )
            }
        }
        // Summary card. The outer padding spaces it from its neighbours, and the inner padding
        // placed after background insets the content inside the rounded white shape.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth()
                .background(
                    colorResource(R.color.white),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.Top) {

                // Date chip. A missing create_at is replaced by 0 rather than hiding the chip, so
                // the chip always shows whatever convertTimestampToJalali returns for the value it
                // gets.
                Text(
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.car_tag_background),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    text = GeneralUtils.convertTimestampToJalali(invoiceObj?.create_at ?: 0),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(id = R.color.grey_color_75),
                        fontSize = 12.sp,
                        textDirection = TextDirection.ContentOrLtr
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))
                // Tracking code taken from the request itself, not from the invoice entry. It
                // shows as empty text when absent.
                Text(
                    text = invoice.value?.tracking_code ?: "",
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(id = R.color.primary_color)
                    ),
                    textAlign = TextAlign.Center
                )
            }

            Divider(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.invoice_divider))
            )

            Row(verticalAlignment = Alignment.Top) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_car,
                    tint = colorResource(id = R.color.darker_gray_color)
                )
                // Vehicle description string from the request, or empty text when it is missing.
                Text(
                    text = invoice.value?.vehicle_details ?: "",
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.blue_30),
                        fontSize = 12.sp

                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))
                // Service category title pushed to the end of the row by the weighted spacer. It
                // is empty when either the category or its title is null.
                Text(
                    text = invoice.value?.service_category?.title ?: "",
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(R.color.primary_color),
                        fontSize = 12.sp,
                    ),
                    textAlign = TextAlign.Center
                )
            }
            Row(
                modifier = Modifier.padding(top = 14.dp),
                verticalAlignment = Alignment.Top
            ) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_receipt,
                    tint = colorResource(id = R.color.darker_gray_color)
                )

                // Shows the invoice total, or empty text when total_price is null. The toman label
                // next to it is still drawn in that case.
                Text(
                    text = "${totalPrice?.let { GeneralUtils.formatWithCommas(it) } ?: ""}",
                    style = TextStyleGrayBook().copy(
                        color = colorResource(id = R.color.grey_color_61)
                    ),
                    textAlign = TextAlign.Center
                )
                // Centred vertically in the row so the smaller 10sp unit label lines up with the
                // larger amount text beside it.
                Text(
                    text = stringResource(id = R.string.toman),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75),
                        fontSize = 10.sp
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))

                // The status label is green only when status equals ReportType.COMPLETED.value.
                // Every other status, including null, is coloured red.
                Text(
                    text = invoice.value?.status_label ?: "",
                    style = TextStyleGrayMediume().copy(
                        color = if (invoice.value?.status == ReportType.COMPLETED.value)
                            colorResource(id = R.color.green66) else colorResource(id = R.color.red50),
                        fontSize = 12.sp,
                    ),
                    textAlign = TextAlign.Center
                )
            }

            Divider(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.invoice_divider))
            )

            Row(verticalAlignment = Alignment.Top) {
                // Color.Unspecified leaves the drawable's own colours untouched instead of
                // applying a single tint.
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(12.dp),
                    painter = R.drawable.ic_source,
                    tint = Color.Unspecified
                )

                // The origin address is the first coordinate. The field shows empty text when
                // coordinates or that entry's address is null.
                Text(
                    text = invoice.value?.coordinates?.get(0)?.address ?: "",
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75)
                    ),
                    textAlign = TextAlign.Start
                )
            }
            // A destination row is added only when at least two coordinates exist. For example,
            // one coordinate shows only the origin row. Entries after the second are never
            // displayed.
            if (invoice.value?.coordinates != null && invoice.value!!.coordinates!!.size > 1) {

                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    SetIcon(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(12.dp),
                        painter = R.drawable.ic_destination,
                        tint = Color.Unspecified
                    )

                    // The destination address is the second coordinate, guaranteed to exist by the
                    // size check above.
                    Text(
                        text = invoice.value?.coordinates?.get(1)?.address ?: "",
                        style = TextStyleGrayBook().copy(
                            color = colorResource(R.color.grey_color_75)
                        ),
                        textAlign = TextAlign.Start
                    )
                }
            }
        }

        // Cost breakdown card: the basic fee, the optional displacement and traffic zone lines,
        // then the service and commodity sections, each with its own total.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth()
                .background(
                    colorResource(R.color.white),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.Top) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_receipt,
                    tint = colorResource(id = R.color.darker_gray_color)
                )
                Text(
                    text = stringResource(id = R.string.basic_evalute_fee),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75)
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))

                // Shown from the separate basePrice state, converted from Int to Long for
                // formatting, rather than from the BASE item's price in the invoice.
                Text(
                    text = basePrice.value.let {
                        GeneralUtils.formatWithCommas(it.toLong())
                    } ?: "0",
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(R.color.green66)
                    ),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.toman),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.green66),
                        fontSize = 10.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }

            // Unlike the displacement and traffic zone lines, this row is always drawn. Without a
            // BASE item its title and amount are empty and only the toman label remains.
            Row(
                modifier = Modifier.padding(top = 12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = baseItem?.title ?: "",
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75),
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))

                // The BASE item's price is converted with toLong before formatting. It falls back
                // to empty text when the item or its price is missing.
                Text(
                    text = "${baseItem?.total_price?.let { GeneralUtils.formatWithCommas(it.toLong()) } ?: ""}",
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(R.color.grey_color_75),
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.toman),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75),
                        fontSize = 10.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }

            // let runs only for a non-null item, so the whole row, label and amount together, is
            // omitted when there is no displacement charge.
            displacementItem?.let {
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = it.title ?: "",
                        style = TextStyleGrayBook().copy(
                            color = colorResource(R.color.grey_color_75),
                            fontSize = 12.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.weight(1f))

                    // Item prices are converted with toLong before formatting. The empty-string
                    // fallback applies only if the formatter returns null.
                    Text(
                        text = GeneralUtils.formatWithCommas(it.total_price.toLong()) ?: "",
                        style = TextStyleGrayMediume().copy(
                            color = colorResource(R.color.grey_color_75),
                            fontSize = 12.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(id = R.string.toman),
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .align(Alignment.CenterVertically),
                        style = TextStyleGrayBook().copy(
                            color = colorResource(R.color.grey_color_75),
                            fontSize = 10.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Same pattern as the displacement row, for the traffic zone charge.
            trafficZoneItem?.let {
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = it.title ?: "",
                        style = TextStyleGrayBook().copy(
                            color = colorResource(R.color.grey_color_75),
                            fontSize = 12.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.weight(1f))

                    Text(
                        text = GeneralUtils.formatWithCommas(it.total_price.toLong()) ?: "",
                        style = TextStyleGrayMediume().copy(
                            color = colorResource(R.color.grey_color_75),
                            fontSize = 12.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(id = R.string.toman),
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .align(Alignment.CenterVertically),
                        style = TextStyleGrayBook().copy(
                            color = colorResource(R.color.grey_color_75),
                            fontSize = 10.sp
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }

            Divider(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.invoice_divider))
            )

            // Service section header. The icon and label sit at the start and the section total at
            // the end.
            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.Top
            ) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_service,
                    tint = colorResource(id = R.color.darker_gray_color)
                )
                Text(
                    text = stringResource(id = R.string.service),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75)

                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))

                // Adds up total_price over the serviceItems state, not the invoice's SERVICE list.
                // For example, items priced 50000 and 20000 sum to 70000 before formatting. A null
                // state shows "0", while an empty list sums to zero and is formatted.
                Text(
                    text = serviceItems.value?.sumOf { it.total_price }?.let {
                        GeneralUtils.formatWithCommas(it.toLong())
                    } ?: "0",
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.green66)
                    ),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.toman),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.green66),
                        fontSize = 10.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }

            // The per-line rows come from the invoice's SERVICE items. A null or empty list shows
            // the single item_is_not_defined text instead of any rows.
            if (!serviceItemList.isNullOrEmpty())
                serviceItemList.forEach {
                    Row(
                        modifier = Modifier.padding(vertical = 8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = it.title ?: "",
                            style = TextStyleGrayBook().copy(
                                color = colorResource(R.color.grey_color_75),
                                fontSize = 12.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.weight(1f))

                        // Each line shows its own total_price, so for quantity-based items the row
                        // displays the line total and not a unit price.
                        Text(
                            text = GeneralUtils.formatWithCommas(it.total_price.toLong()) ?: "",
                            style = TextStyleGrayMediume().copy(
                                color = colorResource(R.color.grey_color_75),
                                fontSize = 12.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = stringResource(id = R.string.toman),
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .align(Alignment.CenterVertically),
                            style = TextStyleGrayBook().copy(
                                color = colorResource(R.color.grey_color_75),
                                fontSize = 10.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            else {
                // Placeholder shown in place of the service rows. The section total above is still
                // drawn from serviceItems independently.
                Text(
                    text = stringResource(id = R.string.item_is_not_defined),
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStylePrimaryBook().copy(
                        color = colorResource(id = R.color.darker_gray_color),
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }


            Divider(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.invoice_divider))
            )

            // Commodity section header, built the same way as the service section.
            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.Top
            ) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_service,
                    tint = colorResource(id = R.color.darker_gray_color)
                )
                Text(
                    text = stringResource(id = R.string.commodity),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75)
                    ),

                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))

                // Sums the commodityItems state with the same rules as the service total. A null
                // state shows "0".
                Text(
                    text = commodityItems.value?.sumOf { it.total_price }?.let {
                        GeneralUtils.formatWithCommas(it.toLong())
                    } ?: "0",
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.green66)
                    ),

                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.toman),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.green66),
                        fontSize = 10.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }

            // Rows come from the invoice's COMMODITY items. An absent or empty list falls back to
            // the same placeholder text.
            if (!commodityItemList.isNullOrEmpty())
                commodityItemList.forEach {
                    Row(
                        modifier = Modifier.padding(vertical = 8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = it.title ?: "",
                            style = TextStyleGrayBook().copy(
                                color = colorResource(R.color.grey_color_75),
                                fontSize = 12.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = GeneralUtils.formatWithCommas(it.total_price.toLong()) ?: "",
                            style = TextStyleGrayMediume().copy(
                                color = colorResource(R.color.grey_color_75),
                                fontSize = 12.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = stringResource(id = R.string.toman),
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .align(Alignment.CenterVertically),
                            style = TextStyleGrayBook().copy(
                                color = colorResource(R.color.grey_color_75),
                                fontSize = 10.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            else {
                // Placeholder for the commodity rows. The commodity total above can still be
                // non-zero when its state list has entries.
                Text(
                    text = stringResource(id = R.string.item_is_not_defined),
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStylePrimaryBook().copy(
                        color = colorResource(id = R.color.darker_gray_color),
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }

        // Payment card. Its label wording, and part of its amounts, depend on whether the payment
        // type is "ONLINE" or anything else.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp)
                .fillMaxWidth()
                .background(
                    colorResource(R.color.white),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(verticalAlignment = Alignment.Top) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_coin,
                    tint = colorResource(id = R.color.darker_gray_color)
                )
                // The receipt label switches on typePayment only. A null payment type uses the
                // cash wording.
                Text(
                    text = stringResource(
                        id =
                        if (typePayment == "ONLINE")
                            R.string.your_receipt_online
                        else
                            R.string.your_receipt_cash
                    ),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75)
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))

                // The receipt amount is the invoice total only when the request status is
                // COMPLETED. Otherwise it shows "0". A null total is formatted as 0, and "__"
                // appears only if the formatter returns null.
                Text(
                    text = if (invoice.value?.status == ReportType.COMPLETED.value)
                        GeneralUtils.formatWithCommas(totalPrice ?: 0)?.toString() ?: "__" else
                        "0",
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(R.color.green66)
                    ),
                    textAlign = TextAlign.Center
                )

                Text(
                    text = stringResource(id = R.string.toman),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.green66),
                        fontSize = 10.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }

            Divider(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.invoice_divider))
            )

            Row(verticalAlignment = Alignment.Top) {
                // For online payments the row describes the amount credited to the wallet. For any
                // other type it describes the cash received.
                Text(
                    text = stringResource(
                        id =
                        if (typePayment == "ONLINE")
                            R.string.amount_add_to_your_wallet
                        else
                            R.string.your_receipt_as_cash
                    ),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75),
                        fontSize = 12.sp

                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))
                // Online: total minus platform commission, whatever the status. For example,
                // 500000 − 50000 gives 450000, and a missing value on either side counts as 0.
                // Cash: "0" unless COMPLETED, then the full total with no commission subtracted.
                Text(
                    text = if (typePayment == "ONLINE")
                        GeneralUtils.formatWithCommas(
                            (totalPrice ?: 0L).minus(invoiceObj?.platform_commission ?: 0)
                        )?.toString() ?: "__"
                    else {
                        if (invoice.value?.status != ReportType.COMPLETED.value)
                            "0"
                        else
                            GeneralUtils.formatWithCommas(totalPrice ?: 0)?.toString() ?: "__"
                    },
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.green66),
                        fontSize = 12.sp,
                    ),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.toman),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.green66),
                        fontSize = 10.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }

            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The percentage is displayed exactly as the invoice provides it and is not used
                // in any calculation here. The commission amount comes from platform_commission
                // instead.
                Text(
                    text = "${stringResource(id = R.string.mdotcar_commission)} (" +
                            "${invoiceObj?.commission_percent ?: 0}%) ",
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.grey_color_75),
                        fontSize = 12.sp
                    ), textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.weight(1f))
                // Shown in red as a deduction. It is "0" when the invoice has no
                // platform_commission value.
                Text(
                    text = "${
                        invoiceObj?.platform_commission?.let { GeneralUtils.formatWithCommas(it) } ?: "0"
                    }",
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.red50),
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.toman),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.red20),
                        fontSize = 10.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }

            // Hint banner on a red background, padded inside its rounded shape the same way as the
            // cards.
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.red_background_hint),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = Alignment.Top
            ) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp),
                    painter = R.drawable.ic_info_circle,
                    tint = colorResource(id = R.color.error_snackbar_tint_color)
                )
                // Static notice text from resources, shown regardless of payment type or status.
                Text(
                    text = stringResource(id = R.string.materials_do_not_include_commission),
                    style = TextStyleGrayBook().copy(
                        color = colorResource(R.color.red50),
                        fontSize = 12.sp
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
