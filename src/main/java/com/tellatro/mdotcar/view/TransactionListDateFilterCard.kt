/*
 * Shows the transaction list date filter as a centered white card with rounded corners. Every
 * argument goes unchanged to TransactionListDateFilterContent, whose result is then invoked inside
 * the card, so the caller owns these states, the picker, the scope and the view model, and shares
 * them with that content.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.viewmodel.TransactionListViewModel

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun TransactionListDateFilterCard(
    showDialog: MutableState<Boolean>,
    dateType: MutableState<String>,
    picker: PersianDatePickerDialog,
    persianEndDate: MutableState<String>,
    gregorianEndDate: MutableState<String>,
    persianFromDate: MutableState<String>,
    gregorianFromDate: MutableState<String>,
    coroutineScope: CoroutineScope,
    viewModel: TransactionListViewModel,
    page: MutableState<Int>,
    selectedTitle: MutableState<TransactionType>,
    searchedCodeRequest: MutableState<String>,
) {
    // The Box fills the width with 24dp side and 16dp vertical padding and centers the card.
    Box(
        Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The surface wraps its content's height and uses 16dp corners.
        Surface(
            modifier = Modifier.wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            color = Color.White,
        ) {
            // The arguments are positional and several are MutableState<String>, so swapping two
            // would still compile but would mix up the values.
            TransactionListDateFilterContent(
                showDialog,
                dateType,
                picker,
                persianEndDate,
                gregorianEndDate,
                persianFromDate,
                gregorianFromDate,
                coroutineScope,
                viewModel,
                page,
                selectedTitle,
                searchedCodeRequest
            )()
        }
    }
}
