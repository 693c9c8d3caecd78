/*
 * Builds the body of a delete-confirmation dialog for one invoice item as a Jetpack Compose
 * layout. The layout shows a trash icon, a title and a message naming the item, then two
 * equal-width buttons. The caller passes in the delete action and a shared MutableState flag.
 * Confirm runs the delete callback, and cancel sets the flag to false.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.InvoiceItem
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume

/**
 * Holds everything the layout needs, passed in by the caller. The caller owns showDeleteDialog,
 * and this class only ever writes false to it. Any composable reading that flag recomposes when
 * cancel is pressed.
 */
class DeleteInvoiceItemContent(
    private val context: Context,
    private val invoiceItem: InvoiceItem,
    private val deleteCallback: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>
) {
    /**
     * Content must be called from inside a composition because colorResource and the theme style
     * helpers are composable reads. It returns nothing and only emits UI.
     */
    @Composable
    fun Content() {
        // Stacks icon, title, message and buttons from top to bottom, centred horizontally. The
        // 16dp padding applies around the whole group, on top of each child's own padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Delete icon at the top
            SetIcon(
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 40.dp)
                    .size(64.dp),
                painter = R.drawable.ic_trash
            )

            // "Delete" title in red
            Text(
                text = GeneralUtils.getAppString(R.string.delete),
                style = TextStylePrimaryMediume().copy(
                    color = colorResource(R.color.wallet_red_color_toman),
                    fontSize = 18.sp
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 16.dp)
            )

            // Confirmation message
            val message = context.getString(
                R.string.are_you_sure_to_delete,
                invoiceItem.title
            )
            // The message comes from context.getString, which substitutes invoiceItem.title into
            // the are_you_sure_to_delete format string. That resource therefore needs a format
            // placeholder for the title. It is rebuilt on every recomposition.
            Text(
                text = message,
                style = TextStylePrimaryMediume().copy(
                    color = colorResource(R.color.grey_color_75)
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 24.dp)
            )
                // Buttons row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Confirm button
                    Button(
                        onClick = {
                            deleteCallback()
                        },
                        modifier = Modifier
                            .height(38.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.primary_color)
                        )
                    ) {
                        // The confirm click calls only deleteCallback and leaves showDeleteDialog
                        // untouched. Closing the dialog after a delete has to happen inside the
                        // callback. This label is a literal, unlike the title and message, which
                        // come from resources.
                        Text("بلی")
                    }

                    // Cancel button
                    Button(
                        onClick = {
                            showDeleteDialog.value = false
                        },
                        modifier = Modifier
                            .height(38.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent
                        ),
                        border = BorderStroke(0.5.dp, SolidColor(colorResource(R.color.primary_color)))
                    ) {
                        // The cancel label is also a literal. Its button gets a transparent fill
                        // with a 0.5dp primary-colour border, so it reads as the secondary action
                        // next to the filled confirm button.
                        Text("خیر")
                    }
                }

        }
    }
}
