/*
 * Builds the wallet top-up screen: a card showing the current wallet balance in colour tiers, a
 * row of preset amounts, a free-text amount field and a charge button. The balance is read from a
 * Compose state seeded from ProfileData, and on every lifecycle start that state is passed to a
 * collector of the view model's profile flow. Tapping a preset stores its amount as the
 * highlighted selection and passes it on through SetAmountAction. Typing in the field sets that
 * selection back to 0, so no preset stays highlighted. The button is enabled only while the shared
 * amount state is non-empty, and it hands that state to ChargeWalletAction. The whole screen is
 * laid out right-to-left.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.utils.Constants
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.CustomBasicTextField
import com.tellatro.mdotcar.view.theme.OnLifecycleEvent
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextInputCanvas
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteMediume
import com.tellatro.mdotcar.viewmodel.IncreaseBalanceViewModel
import kotlinx.coroutines.launch

/**
 * Every piece of screen state lives inside this function. The nested helpers and composables close
 * over profileDataMeta, selectedItemIndex and amountState, so they all read and write the same
 * instances. hiltViewModel supplies the view model unless a caller passes one in.
 */
@Composable
fun IncreaseBalance(
    navController: NavController,
    viewModel: IncreaseBalanceViewModel = hiltViewModel()
) {
    // --- State ---
    val profileDataMeta = remember { mutableStateOf(ProfileData.profileData?.value?.meta) }
    // Read here during composition because onClick lambdas are not composable and cannot read
    // LocalContext themselves; the value is passed into the charge action.
    val context = LocalContext.current
    // This scope is bound to the composition and is cancelled when the screen leaves it. Profile
    // collection launches into it, and it is also passed to the charge action.
    val coroutineScope = rememberCoroutineScope()

    // Under the forced right-to-left layout, the first entry here is drawn at the right edge of
    // the row.
    val balanceDefaultValues = listOf(Constants.BALANCE_1000000, Constants.BALANCE_500000, Constants.BALANCE_200000)
    // rememberSaveable keeps the amount across configuration changes, provided the initializer
    // yields a saveable value. The same state feeds the preset callback, the input field and the
    // button's enabled check.
    val amountState = rememberSaveable(init = AmountStateInitializer)
    // 0 means no preset amount is selected
    val selectedItemIndex = rememberSaveable { mutableStateOf(0L) }

    // The thresholds are tested in order, so a balance below the danger threshold gets the red
    // background even though it is also below the warning threshold. A null balance counts as 0L
    // and goes through the same checks. A balance exactly equal to WALLET_WARNING_ZONE fails both
    // strict comparisons and falls through to blue.
    fun getWalletBackground(balance: Long?): Int = when {
        (balance ?: 0L) < AppConfig.WALLET_DANGER_ZONE -> R.drawable.wallet_red_bg2
        (balance ?: 0L) < AppConfig.WALLET_WARNING_ZONE -> R.drawable.wallet_yellow_bg2
        else -> R.drawable.wallet_blue_bg2
    }

    // Uses the same three tiers and the same null-as-0 rule as the background. For any balance,
    // the icon tint therefore lands in the same tier as the card image.
    fun getWalletColorIcon(balance: Long?): Int = when {
        (balance ?: 0L) < AppConfig.WALLET_DANGER_ZONE -> R.color.wallet_card_icon_red_background
        (balance ?: 0L) < AppConfig.WALLET_WARNING_ZONE -> R.color.wallet_card_icon_yellow_background
        else -> R.color.wallet_card_icon_blue_background
    }

    // Only two tiers here: a balance in the warning band keeps the neutral black42 text, and only
    // the danger band turns the figure red.
    fun getWalletTextColor(balance: Long?): Int = when {
        (balance ?: 0L) < AppConfig.WALLET_DANGER_ZONE -> R.color.wallet_balance_red_background
        else -> R.color.black42
    }

    // Same ordered three-tier test as the background, mapped to the balance colour resources.
    fun getWalletHintColor(balance: Long?): Int = when {
        (balance ?: 0L) < AppConfig.WALLET_DANGER_ZONE -> R.color.wallet_balance_red_background
        (balance ?: 0L) < AppConfig.WALLET_WARNING_ZONE -> R.color.wallet_balance_yellow_background
        else -> R.color.wallet_balance_blue_background
    }

    // --- Logic ---
    fun getProfile() {
        // Each call launches a new collection in the composition scope. The collector is given
        // profileDataMeta, which is the state WalletCard reads from.
        coroutineScope.launch {
            viewModel.getProfileData().collect(
                ProfileMetaCollector(
                    profileDataMeta
                )
            )
        }
    }

    // Emits one tappable card per preset. A tap first records the amount in selectedItemIndex,
    // which drives the highlight on every card, and then forwards the amount to the callback.
    @Composable
    fun DefaultValues(
        selectedItemCallback: (Long) -> Unit,
    ) {
        Row(
            modifier = Modifier.padding(top = 32.dp, bottom = 40.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center
        ) {
            // remember inside the loop is keyed by call position, so each preset keeps its own
            // interaction source as long as the list order stays fixed.
            balanceDefaultValues.forEach { item ->
                val interactionSource = remember { MutableInteractionSource() }

                // clickable sits before the outer padding, so the 4dp horizontal gap around each
                // card is also tappable. Because indication is null, the only visible feedback is
                // the border and background switching to the selected colours.
                Column(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) {
                            // Stores the amount itself, not a position. A card highlights when its
                            // amount equals this value, so 0 leaves every card plain.
                            selectedItemIndex.value = item
                            selectedItemCallback.invoke(item)
                        }
                        .padding(horizontal = 4.dp)
                        .border(
                            width = 1.dp,
                            color = colorResource(if (selectedItemIndex.value == item) R.color.wallet_blue_color_toman else R.color.border_color),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .background(
                            color = colorResource(if (selectedItemIndex.value == item) R.color.wallet_card_blue_background else R.color.white),
                            shape = RoundedCornerShape(16.dp)
                        ) // Background after border
                        .padding(horizontal = 15.dp, vertical = 18.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // --- Data ---
                    val styleOptionText = TextStylePrimaryMediume().copy(
                        color = colorResource(R.color.grey_color_61),
                        fontSize = 20.sp
                    )

                    val styleToman = TextStylePrimaryMediume().copy(
                        color = colorResource(R.color.darker_gray_color),
                        fontSize = 10.sp
                    )

                    // The preset amount is shown with digit grouping from formatWithCommas; the
                    // unit label below it is centred under the figure.
                    Text(
                        text = GeneralUtils.formatWithCommas(item),
                        style = styleOptionText
                    )
                    Text(
                        text = stringResource(id = R.string.toman),
                        style = styleToman,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
        }
    }

    @Composable
    fun WalletCard() {
        Column(
            modifier = Modifier.padding(vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The clip keeps the cropped background image inside the 20dp rounded corners of the
            // card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // --- Data ---
                val imagePlaceholder = painterResource(getWalletBackground(profileDataMeta.value?.walletBalance?.toLong()))

                // While the profile has no balance, this line shows empty text rather than 0. The
                // colour helpers, however, still treat the missing balance as 0.
                val displayBalance = profileDataMeta.value?.walletBalance?.let { GeneralUtils.formatWithCommas(it.toLong()) } ?: ""

                // matchParentSize measures the image against the Box after the text column has
                // been sized. The card height therefore comes from its text, and Crop trims the
                // drawable to fit.
                Image(
                    painter = imagePlaceholder,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.matchParentSize()
                )

                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Box(
                            modifier = Modifier
                                .background(color = Color.White, shape = CircleShape)
                                .padding(10.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The icon tint follows the balance tier through getWalletColorIcon
                            // and sits on a white circle with 10dp padding.
                            SetIcon(
                                modifier = Modifier
                                    .size(14.dp),
                                painter = R.drawable.ic_wallet2,
                                tint = colorResource(getWalletColorIcon(profileDataMeta.value?.walletBalance?.toLong())),
                            )
                        }
                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .align(Alignment.CenterVertically),
                            text = stringResource(R.string.your_wallet_balance),
                            style = TextStyleGrayBook().copy(color = colorResource(R.color.grey_color_61)),
                        )
                    }
                    // The balance figure and the unit line below it share the two-tier text colour
                    // from getWalletTextColor.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = displayBalance,
                        style = TextStyleGrayBook().copy(
                            fontSize = 32.sp,
                            color = colorResource(getWalletTextColor(profileDataMeta.value?.walletBalance?.toLong())),
                        ),
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = GeneralUtils.getAppString(R.string.toman),
                        style = TextStyleGrayBook().copy(
                            fontSize = 10.sp,
                            color = colorResource(getWalletTextColor(profileDataMeta.value?.walletBalance?.toLong())),
                        ),
                    )
                }
            }
        }
    }

    // --- Effects ---
    OnLifecycleEvent { _, event ->
        when (event) {
            // Runs on every start, including a return from the background, so the balance is
            // fetched again each time the screen becomes visible.
            Lifecycle.Event.ON_START -> getProfile()
            else -> {}
        }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(it) }
    ) {
        // Forces right-to-left for everything below, whatever the device locale. Start alignments
        // and start paddings therefore resolve to the right-hand side.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                WalletCard()
                // Preset taps go through SetAmountAction, which is built around amountState, the
                // same state that the input field edits and the button checks.
                DefaultValues(SetAmountAction(amountState))
                // CustomInputFieldContent returns a composable lambda, which is invoked at once so
                // the field is emitted at this point in the column.
                CustomInputFieldContent(selectedItemIndex, amountState)()
                // Nothing is sent while the amount is empty.
                Button(
                    onClick = ChargeWalletAction(coroutineScope, viewModel, amountState, context),
                    enabled = amountState.value.isNotEmpty(),
                    modifier = Modifier.padding(top = 24.dp).fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primary_color))
                ) {
                    Text(text = stringResource(R.string.charge_wallet), style = TextStyleWhiteMediume())
                }
            }
        }
    }
}

// Typing clears the preset highlight, since a typed amount no longer matches any preset. The
// focus requester is attached only when one is passed.
@Composable
internal fun IncreaseBalanceCustomInputField(
    selectedItemIndex: MutableState<Long>,
    amountText: MutableState<String>,
    titleResId: Int,
    hint: Int,
    keyboardType: KeyboardType,
    maxLength: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Start,
    textDirection: TextDirection = TextDirection.ContentOrRtl,
    focusRequester: FocusRequester? = null,
) {
    // Fixed at 50dp high; the text field fills the whole Box with a white background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // --- Data ---
        val styleAmount = (TextStylePrimaryBook()).copy(
            color = colorResource(R.color.grey_color_75),
            textAlign = textAlign,
            textDirection = textDirection
        )
        // Passed to the text field as its hint style: smaller than the amount text and
        // end-aligned.
        val styleUnit = (TextStyleGrayBook()).copy(fontSize = 12.sp, textAlign = TextAlign.End)

        // --- Body ---
        CustomBasicTextField(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .let { base -> focusRequester?.let { base.focusRequester(it) } ?: base },
            state = amountText,
            hintTitle = stringResource(id = hint),
            keyboardType = keyboardType,
            textStyle = styleAmount,
            hintFontStyle = styleUnit,
            true,
            maxLength = maxLength,
            onChangeCallback = {
                selectedItemIndex.value = 0L
            }
        )
        // Drawn last inside the Box, so it is layered over the text field.
        TextInputCanvas(titleResId)
    }
}
