/*
 * Renders a bottom-sheet panel for adding or editing one invoice item. It has a header row with a
 * title and a close icon, an input form, and a row with an add-more button and a save button.
 * Every piece of state is hoisted to the caller as MutableState or plain values and passed
 * straight through to the handler objects and the form, so writes they make trigger recomposition
 * here and in the caller. The coroutine scope and ModalBottomSheetState go to all three click
 * handlers, and the handler objects are rebuilt on every recomposition with the current arguments.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.InvoiceItem
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own apart from the remembered interaction source, so the caller owns
 * isService, isEdit, the item lists and itemIndex and must keep them alive across recompositions.
 * isButtonEnabled is a plain Boolean, so this panel only reflects it and the caller has to
 * recompute it whenever the inputs it depends on change.
 */
@ExperimentalMaterialApi
@Composable
fun BaseBillScreenContent(
    isService: MutableState<Boolean>,
    isEdit: MutableState<Boolean>,
    itemTitleState: MutableState<String>,
    itemPriceState: MutableState<String>,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    focusRequester: FocusRequester,
    isButtonEnabled: Boolean,
    serviceItems: Ref.ObjectRef<MutableState<List<InvoiceItem>?>>,
    commodityItems: MutableState<List<InvoiceItem>?>,
    itemIndex: MutableState<Int>,
) {
    // The IME insets padding lifts the content above the soft keyboard while a form field is
    // focused, and it is added on top of the 16dp padding applied before it.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .background(Color.White)
            .padding(16.dp)
            .windowInsetsPadding(WindowInsets.ime),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 36.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Two flags pick one of four titles: isService true with isEdit false gives
            // add_new_service, and isService false with isEdit true gives edit_commodity.
            Text(
                text = if (isService.value) {
                    stringResource(if (isEdit.value) R.string.edit_service else R.string.add_new_service)
                } else {
                    stringResource(id = if (isEdit.value) R.string.edit_commodity else R.string.add_new_commodity)
                },
                style = TextStyleGrayBook(),
                textAlign = TextAlign.Center
            )

            // The weighted spacer takes all leftover width, pushing the close icon to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))

            SetIcon(
                modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember {
                            // Remembering the source keeps one instance across recompositions, and
                            // with indication set to null no ripple is drawn when the icon is
                            // tapped.
                            MutableInteractionSource()
                        },
                        indication = null,
                        onClick = IconClickHandler(
                            itemTitleState = itemTitleState,
                            itemPriceState = itemPriceState,
                            coroutineScope = coroutineScope,
                            bottomSheetState = bottomSheetState
                        )
                    ),
                painter = R.drawable.ic_drawer_close,
                tint = colorResource(id = R.color.grey_text_color)
            )
        }
        // The form is forced to left-to-right layout whatever the device locale, so its fields
        // keep the same order in right-to-left languages, while the header and buttons outside
        // this provider still follow the locale direction.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr,
            content = BillFormContent(
                isService = isService,
                focusRequester = focusRequester,
                itemTitleState = itemTitleState,
                itemPriceState = itemPriceState
            )
        )
        // Weights 1.5 and 2 split the width left after the 16dp gap in a 3:4 ratio, so save gets
        // about 57 percent. Save's enabled flag and its background color both read
        // isButtonEnabled, so a disabled save button shows verification_border_color. Its label is
        // delegated to BaseBillButtonLabel, which receives isEdit.
        Row(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            //"add one more" button
            Button(
                onClick = AddButtonClick(coroutineScope, itemTitleState, itemPriceState, bottomSheetState),
                modifier = Modifier
                    .height(38.dp)
                    .weight(1.5f),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                border = BorderStroke(0.5.dp, SolidColor(colorResource(id = R.color.primary_color))),
                content = {
                    Text(
                        text = stringResource(id = R.string.add_more),
                        color = colorResource(id = R.color.primary_color),
                        textAlign = TextAlign.Center
                    )
                }
            )

            //"save" button
            Button(
                onClick = BaseBillSaveClick(
                    coroutineScope = coroutineScope,
                    isService = isService,
                    isEdit = isEdit,
                    serviceItems = serviceItems,
                    itemTitleState = itemTitleState,
                    itemPriceState = itemPriceState,
                    commodityItems = commodityItems,
                    bottomSheetState = bottomSheetState,
                    itemIndex = itemIndex
                ),
                modifier = Modifier
                    .height(38.dp)
                    .weight(2f),
                enabled = isButtonEnabled,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(
                        id = if (isButtonEnabled) R.color.primary_color else R.color.verification_border_color
                    )
                ),
                content = { BaseBillButtonLabel(isEdit = isEdit) }
            )
        }
    }
}
