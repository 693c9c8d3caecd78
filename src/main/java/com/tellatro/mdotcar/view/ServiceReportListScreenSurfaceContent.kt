/*
 * Renders the body of the report list date filter: a header with a close icon, two tappable date
 * fields, and a row with clear and apply buttons. All values come from caller-owned state holders,
 * so the panel reads and writes the caller's dates directly. One reload action is built per
 * composition and shared by both buttons. The apply button's enabled state follows the Gregorian
 * range check, which is recomputed whenever either date changes.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ReportType
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteMediume
import com.tellatro.mdotcar.viewmodel.ServiceReportListViewModel
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import kotlinx.coroutines.CoroutineScope

/**
 * The date filter of the report list: the from and end dates open the Persian picker; apply
 * reloads from page 1 with the dates, clear filters empties both dates first.
 */
internal class ServiceReportListScreenSurfaceContent(
    private val showDialog: MutableState<Boolean>,
    private val dateType: MutableState<String>,
    private val picker: PersianDatePickerDialog,
    private val persianEndDate: MutableState<String>,
    private val gregorianEndDate: MutableState<String>,
    private val persianFromDate: MutableState<String>,
    private val gregorianFromDate: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: ServiceReportListViewModel,
    private val page: MutableState<Int>,
    private val selectedTitle: MutableState<ReportType>,
    private val searchedCodeRequest: MutableState<String>,
) {
    /**
     * Reading the Gregorian date values here subscribes this composition to them, so picking a
     * date recomposes the panel and re-runs the range check.
     */
    @Composable
    operator fun invoke() {
        // Built once per composition and shared by both buttons: apply passes it as-is, and clear
        // calls it after emptying the dates, so both reload with the same view model, page and
        // filter state.
        val reload = ResetReportsAction(
            coroutineScope, showDialog, viewModel, page, selectedTitle, searchedCodeRequest,
            gregorianFromDate, gregorianEndDate
        )
        // Computed once and used for both the enabled flag and the container colour, so the apply
        // button never looks active while it is disabled.
        val validRange = GeneralUtils.isEndDateGreaterOrEqual(gregorianFromDate.value, gregorianEndDate.value)
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)) {
            Row(Modifier.padding(bottom = 24.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.select_date), style = TextStyleGrayMediume())
                Spacer(Modifier.weight(1f))
                // Tapping the close icon only sets showDialog to false; any dates already picked
                // stay in their holders.
                SetIcon(
                    Modifier.clickable { showDialog.value = false }.size(18.dp),
                    painter = R.drawable.ic_drawer_close,
                    tint = colorResource(R.color.grey_color_75)
                )
            }
            // Each field gets weight 1f, so the two split the width left after the 16dp gap
            // equally.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The field shows the Persian value, while the Gregorian holder is what the range
                // check and the reload read.
                DateField(
                    Modifier.weight(1f), persianFromDate.value, R.string.from_date,
                    StartDateBorderDrawer(persianFromDate), ShowStartDatePickerAction(dateType, picker)
                )
                DateField(
                    Modifier.weight(1f), persianEndDate.value, R.string.end_date,
                    EndDateBorderDrawer(persianEndDate), ShowEndDatePickerAction(dateType, picker)
                )
            }
            Row(Modifier.padding(top = 36.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Order matters: both clear actions run before reload, so reload reads the emptied
                // Gregorian dates rather than the old range.
                Button(
                    onClick = {
                        ClearStartDateAction(persianFromDate, gregorianFromDate)()
                        ClearEndDateAction(persianEndDate, gregorianEndDate)()
                        reload()
                    },
                    modifier = Modifier.height(38.dp).weight(1.5f),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    border = BorderStroke(0.5.dp, colorResource(R.color.primary_color))
                ) {
                    Text(stringResource(R.string.clear_filters), style = TextStyleGrayMediume())
                }
                // With weights 1.5f and 2f, clear gets about 43% and apply about 57% of the width
                // left after the 16dp gap.
                Button(
                    onClick = reload,
                    modifier = Modifier.height(38.dp).weight(2f),
                    enabled = validRange,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(if (validRange) R.color.primary_color else R.color.verification_border_color)
                    )
                ) {
                    Text(stringResource(R.string.apply), style = TextStyleWhiteMediume())
                }
            }
        }
    }
}

/**
 * border is a draw callback run behind the content, and the hint string resource is shown only
 * while no date is set.
 */
@Composable
private fun DateField(modifier: Modifier, date: String, hint: Int, border: (DrawScope) -> Unit, onClick: () -> Unit) {
    // drawBehind comes before padding, so the border covers the whole 44dp box, and the click area
    // spans the full box as well.
    Box(
        modifier.height(44.dp).drawBehind(border).clickable(onClick = onClick).padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // An empty date string falls back to the hint text, for example the from-date label before
        // any date is picked.
        Text(date.ifEmpty { stringResource(hint) }, style = TextStyleGrayMediume())
    }
}
