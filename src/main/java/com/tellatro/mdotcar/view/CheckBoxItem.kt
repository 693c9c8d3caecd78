/*
 * Renders one service option as a checkbox beside its title, inside a rounded tinted row. The box
 * shows item.isChecked. A tap hands the row's index and the new checked value to
 * ServiceTypeViewModel.updateCheckBoxState. The default model comes from hiltViewModel(), which
 * returns the instance scoped to the current navigation entry, so every item on one screen reports
 * to the same view model.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ServiceItemWithCheckBox
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook
import com.tellatro.mdotcar.viewmodel.ServiceTypeViewModel

/**
 *  Service Type (CheckBox with Text)
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckBoxItem(
    item: ServiceItemWithCheckBox,
    index: Int,
    model: ServiceTypeViewModel = hiltViewModel()
) {
    // Modifier order matters: the first padding is the outer margin outside the rounded
    // background, and the last padding is the inner space between the background edge and the
    // content.
    val carTag = Modifier
        .padding(start = 12.dp, top = 0.dp, bottom = 8.dp)
        .fillMaxWidth()
        .background(
            colorResource(id = R.color.car_tag_background),
            shape = RoundedCornerShape(8.dp)
        )
        .padding(12.dp)

    // The whole row takes carTag. The checkbox and the text start from the start edge and are
    // centred vertically against each other, so a title that wraps to several lines keeps the box
    // in its middle.
    Row(
        modifier = carTag,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Turning off minimum touch-target enforcement keeps the checkbox at its own size instead
        // of padding it out, so each row stays compact.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // checked is read from the item, not from local state. A tap therefore changes the box
            // only once updateCheckBoxState has changed the item passed in and this item
            // recomposes. The index is passed through unchanged, so it must be the item's position
            // in the list the view model updates.
            Checkbox(
                checked = item.isChecked,
                onCheckedChange = {
                    model.updateCheckBoxState(index, it)
                },
                modifier = Modifier,
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(id = R.color.primary_color),
                    uncheckedColor = colorResource(id = R.color.grey_text_color),
                    checkmarkColor = colorResource(id = R.color.white)
                ),
            )
        }
        // fillMaxWidth makes the text take all the width left after the checkbox. TextAlign.Start
        // follows the layout direction, so under RTL the title sits against the right edge, next
        // to the box.
        Text(
            text = item.serviceItem.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp),
            textAlign = TextAlign.Start,
            style = TextStyleWhiteBook().copy(
                color = colorResource(id = R.color.dialog_desc),
                fontSize = 12.sp
            )
        )
    }
}
