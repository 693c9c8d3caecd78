/*
 * Draws a horizontal row of filter tabs, one per TransactionReason, and reloads the transaction
 * list when a tab is tapped. A click scrolls the list back to the top and records the tapped index
 * and its TransactionType. It then calls viewModel.clearData, resets the shared page counter to 1
 * and calls getTransactions with the search code and date range. The selected index drives the tab
 * colours on the next composition. TransactionItemsContent reads the same page and filter states
 * to request later pages.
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
import androidx.compose.material.Text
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
import com.tellatro.mdotcar.data.enumClass.TransactionReason
import com.tellatro.mdotcar.data.enumClass.TransactionType
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.viewmodel.TransactionListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every MutableState passed in is shared with the screen, so writes made here are seen by the list
 * content and by later fetches.
 */
class TransactionTypeTabsContent(
    private val transactionTypeList: State<List<TransactionReason>>,
    private val selectedTabIndex : MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private var selectedTitle : MutableState<TransactionType>,
    private val viewModel: TransactionListViewModel,
    private val page : MutableState<Int>,
    private val listState: LazyListState,
    private val searchedCodeRequest: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val gregorianEndDate : MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only index 0 gets an 8 dp start padding, and every tab gets 8 dp at its end, so tabs are
        // spaced evenly. The selected tab uses the tab background and border colours, and the
        // others have a transparent background and the wallet balance border colour.
        transactionTypeList.value.forEachIndexed { index, item ->
            Box(
                modifier = Modifier
                    .padding(start = if (index == 0) 8.dp else 0.dp, end = 8.dp)
                    .background(
                        color = if (selectedTabIndex.value == index) colorResource(R.color.tab_background_color) else Color.Transparent,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = if (selectedTabIndex.value == index) colorResource(R.color.tab_border_color) else colorResource(
                            R.color.wallet_balance_border
                        ),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .wrapContentSize()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The click handler sits on the Text inside the padded Box, so only the label area
                // responds, and indication is null, so no press effect is drawn.
                Text(
                    text = item.label,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                coroutineScope.launch {
                                    // The scroll runs in its own coroutine, so the state resets
                                    // below run without waiting for it. Within the handler,
                                    // clearData is called before page is set to 1 and
                                    // getTransactions is called, so the fetch for the new tab
                                    // starts only after clearData returns.
                                    listState.animateScrollToItem(0)
                                }
                                selectedTabIndex.value = index
                                selectedTitle.value = item.value

                                viewModel.clearData()
                                page.value = 1

                                getTransactions(
                                    viewModel = viewModel,
                                    page = page,
                                    selectedTitle = selectedTitle,
                                    searchedCodeRequest = searchedCodeRequest,
                                    gregorianFromDate = gregorianFromDate,
                                    gregorianEndDate = gregorianEndDate
                                )
                            }),
                    style = TextStylePrimaryBook().copy(
                        color = colorResource(R.color.grey_color_75),
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}
