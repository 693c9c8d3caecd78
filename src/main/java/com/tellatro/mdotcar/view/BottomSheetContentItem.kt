/*
 * Renders the body of one bottom-sheet list entry for a service request, reading everything from a
 * shared Details state. Client name, call button, vehicle and plate appear only while
 * serviceIsAccepted is true. After them come a fixed problems header, one warning row per
 * extra_data entry, the flaw tags, the address and an optional description. Because both
 * MutableState values are read during composition, changing either one from outside redraws the
 * entry. Plate draws the split plate string inside a left-to-right scope that the caller sets up.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.border
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.Details
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook

/**
 * Keeps the caller's MutableState handles rather than copies of their values, so reads inside
 * invoke subscribe this composition to later changes.
 */
internal class BottomSheetContentItem(
    private val serviceIsAccepted: MutableState<Boolean>,
    private val details: MutableState<Details?>,
    private val context: Context
) {

    /**
     * As an operator the instance is called like a composable function, and it emits its rows
     * straight into the calling lazy item without a wrapping column.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // The contact and vehicle block and its divider are drawn only for an accepted service;
        // the rest of the entry is drawn in both cases.
        if (serviceIsAccepted.value) {
            Row(
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_user,
                    tint = colorResource(R.color.second_primary_color)
                )
                // Each missing name part becomes an empty string, so a null client still produces
                // a single space rather than a null.
                Text(
                    text = "${details.value?.client?.first_name ?: ""} ${details.value?.client?.last_name ?: ""}",
                    style = TextStylePrimaryBook().copy(color = colorResource(id = R.color.black_text_color))
                )
                // The weighted spacer takes all free width, pushing the call icon to the end edge
                // of the row.
                Spacer(
                    Modifier.weight(1f)
                )

                // The interaction source is remembered so it survives recomposition; with
                // indication set to null, tapping the icon shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                SetIcon(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = DialClientAction(context, details)
                        ),
                    painter = R.drawable.ic_call_rounded
                )
            }
            Row(
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_car3
                )
                Text(
                    text = details.value?.vehicle_details ?: "",
                    style = TextStylePrimaryBook().copy(color = colorResource(id = R.color.black_text_color))
                )
                // The length test runs on the raw plate including dashes; any other length, or a
                // null plate, shows no plate at all.
                if ((details.value?.vehicle_plate ?: "").length == 11) {
                    // The plate is split into its parts and always laid out left to right
                    val plate = details.value?.vehicle_plate?.replace("-", "") ?: ""
                    val firstPart = plate.substring(0, 2)
                    val letterPart = plate.substring(2, 3)
                    val middlePart = plate.substring(3, 6)
                    Spacer(
                        Modifier.weight(1f)
                    )
                    // Without this provider a right-to-left locale would mirror the plate's Row
                    // and reverse the order of its parts.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Plate(middlePart, letterPart, firstPart, plate)
                    }
                }
            }
            Divider(
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.service_tag_background))
            )
        }
        Row(
            modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 16.dp, bottom = 8.dp)
        ) {
            SetIcon(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp),
                painter = R.drawable.ic_note
            )
            Text(
                text = GeneralUtils.getAppString(R.string.car_problems),
                style = TextStylePrimaryBook().copy(color = colorResource(id = R.color.black_text_color))
            )
        }
        // A null extra_data draws no rows; a null element still draws a row with its icon and an
        // empty label.
        for (data in (details.value?.extra_data ?: listOf())) {
            Row(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 14.dp)
            ) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_info_circle
                )
                // ContentOrRtl takes the direction from the label's own characters and falls back
                // to right-to-left when they don't decide it.
                Text(
                    text = data?.faLabel ?: "",
                    style = TextStylePrimaryBook().copy(
                        color = colorResource(id = R.color.wallet_red_color_toman),
                        fontSize = 12.sp,
                        textDirection = TextDirection.ContentOrRtl
                    )
                )
            }
        }
        // With no item limit per row, tags wrap to a new line only when the available width runs
        // out.
        FlowRow(
            modifier = Modifier
                .padding(start = 24.dp, end = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Flaws without a title still produce an empty tag.
            for (flaw in details.value?.flaws ?: listOf()) {
                ServiceTagItem(flaw.title ?: "")
            }
        }
        Divider(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.service_tag_background))
        )
        // AddressItem gets the current value, which may be null, and is redrawn whenever details
        // changes.
        AddressItem(details = details.value)
        Divider(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.service_tag_background))
        )
        // A null, empty or whitespace-only description hides both the header row and the body
        // text.
        if (!(details.value?.description.isNullOrBlank())) {
            Row(modifier = Modifier
                .padding(start = 24.dp, top = 10.dp, bottom = 8.dp), verticalAlignment = Alignment.Top) {
                SetIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                    painter = R.drawable.ic_document_text
                )
                Text(text = GeneralUtils.getAppString(R.string.proposal_description),
                    style = TextStylePrimaryBook().copy(color = colorResource(id = R.color
                        .service_tag), textDirection = TextDirection.ContentOrRtl)
                )
            }
            Text(text = details.value?.description ?: "", modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 16.dp, bottom = 20.dp), textAlign = TextAlign.Start, style = TextStylePrimaryBook().copy(color = colorResource(id = R.color
                    .service_tag), textDirection = TextDirection.ContentOrRtl))
        }
    }
}

/**
 * A car plate as the road shows it, left to right: two digits, the letter, three digits, then the
 * region (the last two digits of the whole plate) beside the flag.
 */
@Composable
internal fun Plate(middlePart: String, letterPart: String, firstPart: String, plate: String) {
    // A single style is built once and shared by both texts so they match.
    val style = TextStylePrimaryBook().copy(color = colorResource(id = R.color.black_text_color))
    Row(
        modifier = Modifier
            .border(0.5.dp, colorResource(id = R.color.black_text_color), RoundedCornerShape(4.dp))
            .background(colorResource(id = R.color.car_tag_background), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Drawn first in the Row, so inside the caller's left-to-right scope the flag sits at the
        // left end.
        SetIcon(modifier = Modifier.size(12.dp), painter = R.drawable.ic_flag_iran)
        Text(text = "$firstPart $letterPart $middlePart", style = style, modifier = Modifier.padding(horizontal = 6.dp))
        // Everything after the sixth stripped character is shown as a separate text; for
        // "12B34567" that is "67".
        Text(text = plate.drop(6), style = style)
    }
}
