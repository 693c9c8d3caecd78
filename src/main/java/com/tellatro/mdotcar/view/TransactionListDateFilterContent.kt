/*
 * Draws a date-filter panel as a composable object: a header row with a title and a close icon,
 * then the date-range fields, then Clear and Apply buttons. Every value it reads or changes lives
 * in caller-owned state holders, so it holds nothing between recompositions. DateRangeFields
 * writes the from and end dates into those holders. Because the Apply button reads the Gregorian
 * values while composing, each change recomposes it and re-checks whether it is enabled. Apply
 * passes the Gregorian range, the paging and filter holders and the view model to
 * FetchTransactionsAction.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteMediume
import com.tellatro.mdotcar.viewmodel.TransactionListViewModel

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog

import kotlinx.coroutines.CoroutineScope

/**
 * Content of the date-filter panel. It keeps no state of its own: every field is a holder owned by
 * the caller, so values written by DateRangeFields and the click handlers are seen by the caller
 * directly. selectedTitle is passed through unchanged to FetchTransactionsAction.
 */
internal class TransactionListDateFilterContent(
    private val showDialog: MutableState<Boolean>,
    private val dateType: MutableState<String>,
    private val picker: PersianDatePickerDialog,
    private val persianEndDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>,
    private val persianFromDate: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: TransactionListViewModel,
    private val page: MutableState<Int>,
    private val selectedTitle: MutableState<TransactionType>,
    private val searchedCodeRequest: MutableState<String>
) : @Composable () -> Unit {
    /**
     * Implementing the composable function type lets an instance be placed wherever composable
     * content is expected. The captured holders stay fixed for the instance's lifetime.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {

            Row(
                modifier = Modifier.padding(bottom = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // copy keeps the rest of the gray style and changes only the text color to
                // grey_color_61.
                Text(
                    text = stringResource(id = R.string.select_date),
                    textAlign = TextAlign.Center,
                    style = TextStyleGrayMediume().copy(
                        color = colorResource(id = R.color.grey_color_61)
                    )
                )
                // A weight of 1f takes up all leftover width in the row, which pushes the close
                // icon to the row's end edge.
                Spacer(Modifier.weight(1f))
                // Tapping the icon calls onDateIconClick with showDialog. With indication set to
                // null, the tap shows no ripple.
                SetIcon(
                    painter = R.drawable.ic_drawer_close,
                    tint = colorResource(id = R.color.grey_color_75),
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember {
                                // remember keeps one interaction source across recompositions
                                // instead of creating a new one on each pass.
                                MutableInteractionSource()
                            },
                            indication = null
                        ) {
                            onDateIconClick(showDialog)
                        }
                        .size(18.dp)
                )
            }

            // Forces left-to-right layout for the date fields, whatever direction the surrounding
            // layout uses.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // Persian and Gregorian holders are passed for both ends of the range, but this
                // class reads back only the Gregorian pair, for the Apply check and the fetch.
                DateRangeFields(
                    dateType = dateType,
                    picker = picker,
                    persianEndDate = persianEndDate,
                    gregorianEndDate = gregorianEndDate,
                    persianFromDate = persianFromDate,
                    gregorianFromDate = gregorianFromDate
                )
            }

            // Together with the 20dp top padding on the button row, this leaves 36dp between the
            // date fields and the buttons.
            Spacer(modifier = Modifier.height(16.dp))

            // After the 16dp gap, the 1.5 and 2 weights split the width. For a 312dp row, 296dp
            // remain, so Clear gets about 126.9dp and Apply about 169.1dp.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Clear passes only showDialog to onClearDateClick; no date holder is handed to it
                // here.
                Button(
                    onClick = {
                        onClearDateClick(showDialog)
                    },
                    modifier = Modifier
                        .height(38.dp)
                        .weight(1.5f),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                    ),
                    border = BorderStroke(
                        width = 0.5.dp,
                        brush = SolidColor(colorResource(id = R.color.primary_color))
                    ),
                ) {
                    // The explicit color argument takes precedence over the color in the gray
                    // style, so the label is drawn in grey_color_75.
                    Text(
                        text = stringResource(R.string.clear_filters),
                        style = TextStyleGrayMediume(),
                        color = colorResource(R.color.grey_color_75)
                    )
                }
                // A new FetchTransactionsAction is built on each click and invoked at once through
                // the trailing call. It receives only the Gregorian dates. Both enabled and the
                // container color come from isEndDateGreaterOrEqual on the current from and end
                // values, so they follow edits made through DateRangeFields.
                Button(
                    onClick = {
                        FetchTransactionsAction(
                            coroutineScope = coroutineScope,
                            showDialog = showDialog,
                            viewModel = viewModel,
                            page = page,
                            selectedTitle = selectedTitle,
                            searchedCodeRequest = searchedCodeRequest,
                            gregorianFromDate = gregorianFromDate,
                            gregorianEndDate = gregorianEndDate
                        )()
                    },
                    modifier = Modifier
                        .height(38.dp)
                        .weight(2f),
                    enabled = GeneralUtils.isEndDateGreaterOrEqual(
                        gregorianFromDate.value,
                        gregorianEndDate.value
                    ),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(
                            id = if (GeneralUtils.isEndDateGreaterOrEqual(
                                    gregorianFromDate.value,
                                    gregorianEndDate.value
                                )
                            )
                                R.color.primary_color
                            else
                                R.color.verification_border_color
                        )
                    )
                ) {
                    // No color argument is given here, so the label color comes from
                    // TextStyleWhiteMediume.
                    Text(
                        text = stringResource(R.string.apply),
                        style = TextStyleWhiteMediume(),
                    )
                }
            }
        }
    }
}
