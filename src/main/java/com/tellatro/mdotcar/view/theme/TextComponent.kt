/*
 * Two text-input composables and one multi-style label for the theme layer. The plain field and
 * the price field both write accepted input into a caller-supplied MutableState<String> and echo
 * it to onChangeCallback, and both drop any edit that fails their length or keyboard-type check.
 * The price field keeps a second, display-only TextFieldValue that shows the number with grouping
 * separators while the shared state holds the bare digits. MultiStyleText builds one annotated
 * string from parallel lists, one span per entry.
 */
package com.tellatro.mdotcar.view.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils

@Composable
fun CustomBasicTextField(
    modifier: Modifier,
    state: MutableState<String> = rememberSaveable {
        // When the caller passes no state, the text is held internally and survives recreation,
        // but the caller then sees it only through onChangeCallback.
        mutableStateOf("")
    },
    hintTitle: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle = TextStyleWhiteMediume(),
    hintFontStyle: TextStyle = TextStyleGrayBook(),
    isSingleLine: Boolean = false,
    enabled: Boolean = true,
    maxLength: Int = 1000,
    placeholderAlignment: TextAlign = TextAlign.End,
    onChangeCallback: (String) -> Unit = {}
) {
    val keyboardOptions =
        KeyboardOptions(keyboardType = keyboardType)

    // The indicator colours match the white container, so no underline shows; unfocused text
    // colour is left at the default.
    val colors = TextFieldDefaults.colors(
        focusedTextColor = colorResource(id = R.color.primary_color),
        focusedContainerColor = Color.White,
        unfocusedContainerColor = Color.White,
        disabledContainerColor = Color.Transparent,
        cursorColor = colorResource(id = R.color.primary_color),
        focusedIndicatorColor = Color.White,
        unfocusedIndicatorColor = Color.White,
        disabledIndicatorColor = Color.Transparent
    )

    TextField(
        value = state.value,
        onValueChange = {
            if (it.length <= maxLength && (keyboardType == KeyboardType.Number && it.all { char -> char.isDigit() } || keyboardType == KeyboardType.Text)) {
                // A rejected edit leaves state untouched, so the field keeps showing the old text.
                state.value = it
                onChangeCallback(it)
            }
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle,
        placeholder = {
            Text(
                text = hintTitle,
                modifier = Modifier.fillMaxWidth(),
                textAlign = placeholderAlignment,
                style = hintFontStyle
            )
        },
        keyboardOptions = keyboardOptions,
        singleLine = isSingleLine,
        colors = colors
    )
}

/**
 * Takes the same parameters as CustomBasicTextField but splits storage: state gets the unformatted
 * text, and the field shows a grouped copy with an adjusted cursor.
 */
@Composable
fun CustomBasicTextFieldForPrice(
    modifier: Modifier,
    state: MutableState<String> = rememberSaveable {
        mutableStateOf("")
    },
    hintTitle: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle = TextStyleWhiteMediume(),
    hintFontStyle: TextStyle = TextStyleGrayBook(),
    isSingleLine: Boolean = false,
    enabled: Boolean = true,
    maxLength: Int = 1000,
    placeholderAlignment: TextAlign = TextAlign.End,
    onChangeCallback: (String) -> Unit = {}
) {

    // Held with remember, not rememberSaveable, so only state survives recreation; it starts
    // grouped as the effect below would show it.
    val value = remember {
        mutableStateOf(
            TextFieldValue(
                text = state.value.toLongOrNull()?.let { GeneralUtils.formatWithCommas(it) } ?: state.value
            )
        )
    }

    // Refresh the formatted text when the raw value is cleared, or set while nothing is displayed yet
    LaunchedEffect(state.value) {
        // Reads as (raw non-empty and display empty) or raw empty. A non-empty raw value set from
        // outside while text is already showing is not picked up here; typed edits update the
        // display themselves.
        if (!state.value.isNullOrEmpty() && value.value.text.isEmpty() || state.value.isNullOrEmpty()) {
            // Unlike the initial value, non-numeric raw text shows as empty here rather than as
            // typed.
            val price = state.value.toLongOrNull()?.let { GeneralUtils.formatWithCommas(it) } ?: ""
            // A bare TextFieldValue puts the cursor at position 0.
            value.value = TextFieldValue(price)
        }
    }


    val keyboardOptions =
        KeyboardOptions(keyboardType = keyboardType)

    val colors = TextFieldDefaults.colors(
        focusedTextColor = colorResource(id = R.color.primary_color),
        focusedContainerColor = Color.White,
        unfocusedContainerColor = Color.White,
        disabledContainerColor = Color.Transparent,
        cursorColor = colorResource(id = R.color.primary_color),
        focusedIndicatorColor = Color.White,
        unfocusedIndicatorColor = Color.White,
        disabledIndicatorColor = Color.Transparent
    )

    TextField(
        value = value.value,
        onValueChange = {
            if (it.text.length <= maxLength && (keyboardType == KeyboardType.Number && it.text.all { char ->
                    char.isDigit() || char == '،'
                } || keyboardType == KeyboardType.Text)) {
                // Remove the formatting characters for processing
                val rawText = it.text.replace("،", "")
                // State is written before the display, so the LaunchedEffect keyed on it re-runs,
                // but it changes nothing unless the raw text is now empty.
                state.value = rawText

                // Apply the grouping separators again; text that is no Long (letters, or more digits
                // than a Long holds) is shown as typed.
                val formattedText = rawText.toLongOrNull()?.let {
                    GeneralUtils.formatWithCommas(it)
                } ?: rawText

                // Adjust cursor position after formatting: the typed text already holds its old
                // separators, so only the change in length moves the cursor.
                val diff = formattedText.length - it.text.length
                // Example: typed text of 6 chars with the cursor at 6, formatted to 7 chars, gives
                // diff 1 and cursor 7; coerceIn keeps the cursor within the new text.
                val newCursorPos =
                    (it.selection.start + diff).coerceIn(0, formattedText.length)

                // Update the state of TextFieldValue
                value.value = TextFieldValue(
                    text = formattedText,
                    selection = TextRange(newCursorPos)
                )

                // Callers always receive the text with '،' removed, never the displayed grouping.
                onChangeCallback(rawText)
            }
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle,
        placeholder = {
            Text(
                text = hintTitle,
                modifier = Modifier.fillMaxWidth(),
                textAlign = placeholderAlignment,
                style = hintFontStyle
            )
        },
        keyboardOptions = keyboardOptions,
        singleLine = isSingleLine,
        colors = colors
    )
}


/**
 * Each textList entry is styled by the entries at the same index in fontList and colorList. Both
 * lists must be at least as long as textList, or indexing throws. fontSizeList may be empty (every
 * span gets 14.sp), but if non-empty it must be at least as long too.
 */
@Composable
fun MultiStyleText(
    modifier: Modifier = Modifier,
    textList: List<String> = arrayListOf(),
    fontList: List<Int> = arrayListOf(),
    fontSizeList: List<Int> = arrayListOf(),
    colorList: List<Color> = arrayListOf(),
    fontStyle: FontStyle = FontStyle.Normal,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified
) {

    Text(
        text = buildAnnotatedString {
            // An empty textList yields empty text; spans are appended in list order with no
            // separator between them.
            textList.forEachIndexed { index, text ->

                withStyle(
                    style = SpanStyle(
                        fontFamily = FontFamily(Font(fontList[index])),
                        fontSize = if (fontSizeList.isEmpty()) 14.sp
                        else fontSizeList[index].sp,
                        color = colorList[index],
                        fontStyle = fontStyle
                    )
                ) {
                    // Text past maxLines is cut off with an ellipsis, as set below.
                    append(text)
                }
            }
        },
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        lineHeight = lineHeight,
        modifier = modifier
    )
}
