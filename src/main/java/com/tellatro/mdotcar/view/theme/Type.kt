/*
 * Defines the app's font families and text styles. The fixed styles use hard-coded colours and can
 * be used anywhere, while the composable style functions take their colours from resources. Each
 * Mediume function copies its Book counterpart and swaps only the family, so size and colour stay
 * in step.
 */
package com.tellatro.mdotcar.view.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R

/**
 * The app's text styles: the Dana fonts (Persian digits), "Book" in the regular and "Mediume" in
 * the medium weight, in the app's colours.
 */
private val book = FontFamily(Font(R.font.dana_fa_num_regular))
private val medium = FontFamily(Font(R.font.dana_fa_num_medium))
private val bold = FontFamily(Font(R.font.dana_fa_num_bold))

/**
 * Only bodyLarge and bodyMedium are set; every other Material 3 style keeps its default.
 */
val MDotCarTypography = Typography(
    bodyLarge = TextStyle(fontFamily = medium, fontSize = 14.sp, color = Color(0xFF212121)),
    bodyMedium = TextStyle(fontFamily = book, fontSize = 14.sp)
)

val title = TextStyle(fontFamily = bold, fontSize = 18.sp, color = Color(0xFF212121))
val buttonText = TextStyle(fontFamily = medium, fontSize = 16.sp, color = Color.White)
val subtext = TextStyle(fontFamily = book, fontSize = 12.sp, color = Color(0xFF757575))
val textRegular = TextStyle(fontFamily = book, fontSize = 14.sp, color = Color(0xFF212121))

/**
 * Composable because colorResource resolves the colour from the current composition's resources,
 * so it cannot be called outside composition.
 */
@Composable
fun TextStylePrimaryBook() = TextStyle(fontFamily = book, fontSize = 14.sp, color = colorResource(R.color.primary_color))

@Composable
fun TextStylePrimaryMediume() = TextStylePrimaryBook().copy(fontFamily = medium)

@Composable
fun TextStyleGrayBook() = TextStyle(fontFamily = book, fontSize = 14.sp, color = colorResource(R.color.grey_text_color))

@Composable
fun TextStyleGrayMediume() = TextStyleGrayBook().copy(fontFamily = medium)

@Composable
fun TextStyleWhiteBook() = TextStyle(fontFamily = book, fontSize = 14.sp, color = Color.White)

@Composable
fun TextStyleWhiteMediume() = TextStyleWhiteBook().copy(fontFamily = medium)

/**
 * Uses the medium family with the second primary colour; it has no Book counterpart here.
 */
@Composable
fun TextStyleSecondaryMediume() = TextStyle(fontFamily = medium, fontSize = 14.sp, color = colorResource(R.color.second_primary_color))
