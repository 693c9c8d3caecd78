/*
 * Draws one rounded chip for each ReportReason in the shared list. The chip at selectedTabIndex
 * gets the tab background and border colours, and every other chip gets a transparent background.
 * Tapping a chip's label scrolls the list back to the top and stores the chip's index and
 * ReportType in the shared states. It then clears the view model's data, resets the page to 1 and
 * calls getReports with those states. That order means the reload starts from an empty list on the
 * first page of the new type, with the current search code and date range.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ReportReason
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ReportTabRowContent(
    reportTypeList: State<List<ReportReason>>,
    selectedTabIndex: MutableState<Int>,
    coroutineScope: CoroutineScope,
    selectedTitle: MutableState<ReportType>,
    viewModel: ServiceReportListViewModel,
    page: MutableState<Int>,
    listState: LazyListState,
    searchedCodeRequest: MutableState<String>,
    gregorianFromDate: MutableState<String>,
    gregorianEndDate: MutableState<String>
) {

    // The loop runs over indices rather than items because the index is compared with
    // selectedTabIndex and written back on tap.
    for (index in reportTypeList.value.indices) {
        val item = reportTypeList.value[index]
        Box(
            modifier = Modifier
                .padding(
                    start = if (index == 0) {
                        // Only the first chip gets a start inset, while every chip gets an 8dp end
                        // inset. This gives an 8dp margin at the start and 8dp between
                        // neighbouring chips.
                        8.dp
                    } else {
                        0.dp
                    },
                    end = 8.dp,
                )
                .background(
                    color = if (selectedTabIndex.value == index) {
                        // Only the chip whose index equals selectedTabIndex.value is filled, so
                        // exactly one chip is highlighted while that value is in range.
                        colorResource(id = R.color.tab_background_color)
                    } else {
                        Color.Transparent
                    }, shape = RoundedCornerShape(8.dp)
                )
                .border(
                    width = 1.dp, color = if (selectedTabIndex.value == index) {
                        colorResource(id = R.color.tab_border_color)
                    } else {
                        // Unselected chips still draw a 1dp border, in the wallet_balance_border
                        // colour, so they keep their outline.
                        colorResource(id = R.color.wallet_balance_border)
                    }, RoundedCornerShape(8.dp)
                )
                .wrapContentSize()
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            // The click handler sits on the Text, not the Box, so taps on the Box's 12dp by 8dp
            // padding around the label do not switch tabs.
            Text(
                text = item.label,
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable(interactionSource = remember {
                        // The remembered source keeps one interaction source per chip across
                        // recompositions. With indication set to null, no ripple is drawn on tap.
                        MutableInteractionSource()
                    }, indication = null) {
                        // Jump back to the top and reload the list for the chosen tab
                        coroutineScope.launch {
                            // The scroll runs in its own coroutine, so the rest of the handler
                            // does not wait for the animation to finish.
                            listState.animateScrollToItem(0)
                        }
                        selectedTabIndex.value = index
                        // getReports gets the same state and reads the new type through it.
                        selectedTitle.value = item.value
                        // Old results are cleared before the reload so items of the previous type
                        // are not mixed into the new list.
                        viewModel.clearData()
                        // Paging restarts for the new type. For example, after scrolling to page
                        // 4, a tab switch requests page 1.
                        page.value = 1
                        getReports(
                            coroutineScope = coroutineScope,
                            viewModel = viewModel,
                            page = page,
                            selectedTitle = selectedTitle,
                            searchedCodeRequest = searchedCodeRequest,
                            gregorianFromDate = gregorianFromDate,
                            gregorianEndDate = gregorianEndDate
                        )
                    },
                style = TextStylePrimaryBook().copy(
                    color = colorResource(id = R.color.grey_color_75), fontSize = 12.sp
                )
            )
        }
    }
}
