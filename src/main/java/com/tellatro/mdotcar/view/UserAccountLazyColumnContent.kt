/*
 * Adds one white, top-rounded card to a lazy list that holds a user's account form. The class is a
 * function from LazyListScope to Unit, so an instance can be passed wherever list content is
 * expected. The five MutableState strings come from the caller and go to the input composables in
 * a fixed order, so the caller and the inputs share the same state objects. A spacer scaled by
 * screenHeightPercentage separates the inputs from a support note and the call-support button.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook

/**
 * The caller owns all five states; this class only holds the references and passes them on.
 */
class UserAccountLazyColumnContent(
    private val screenHeightPercentage: Double,
    private val firstNameState: MutableState<String>,
    private val lastNameState: MutableState<String>,
    private val phoneNumberState: MutableState<String>,
    private val nationalCodeState: MutableState<String>,
    private val shebaState: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        // Only one item is added, so the whole form scrolls as a single unit and is not recycled
        // field by field.
        lazy.item {
            // Shadow and background use the same shape, so the shadow follows the rounded top
            // corners. Padding comes after background, so the white fill also covers the padded
            // area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = 10.dp, shape = RoundedCornerShape(
                            topStart = 24.dp,
                            topEnd = 24.dp
                        )
                    )
                    .background(
                        color = Color.White, shape =
                            RoundedCornerShape(
                                topStart = 24.dp, topEnd = 24.dp
                            )
                    )
                    .padding(horizontal = 32.dp, vertical = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The order of these calls sets the top-to-bottom order of the fields.
                    FirstNameInput(firstNameState)
                    LastNameInput(lastNameState)
                    PhoneNumberInput(phoneNumberState)
                    NationalCodeInput(nationalCodeState)
                    ShebaInput(shebaState)
                    // The gap scales with screen height. For example, a value of 0.5 gives 30 ×
                    // 0.5 = 15 dp.
                    Spacer(modifier = Modifier.height((30 * screenHeightPercentage).dp))
                    // The copy sets font size and colour over the base style, and repeats the
                    // start alignment inside the style.
                    Text(
                        modifier = Modifier.padding(bottom = 16.dp),
                        text = stringResource(R.string.support_for_edit_account_data),
                        textAlign = TextAlign.Start,
                        style = TextStylePrimaryBook().copy(
                            fontSize = 12.sp,
                            color = colorResource(R.color.black_text_color),
                            textAlign = TextAlign.Start
                        )
                    )
                    // The trailing 20 dp spacer keeps the button away from the card's bottom edge.
                    CallSupportButton()
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}
